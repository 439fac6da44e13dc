package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.TopicRepository;

import inapp.messages.api.InAppMessageApi;

import vj.e_2;
import vj.h_2;

/**
 * Wraps the API service in a topic repository taken from the module, then applies h_2.e.
 */
public final class RepositoryFactory implements e_2<TopicRepository> {
  public static TopicRepository provide(
      InAppMessagingModule instance, InAppMessageApi inAppMessageService) {
    return h_2.e(instance.provideLocalRepository(inAppMessageService));
  }
}
