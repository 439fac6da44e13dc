package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.TopicRepository;

import inapp.messages.api.InAppMessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the API service in a topic repository taken from the module, then applies Preconditions.checkNotNullFromProvides.
 */
public final class RepositoryFactory {
  public static TopicRepository provide(
      InAppMessagingModule instance, InAppMessageApi inAppMessageService) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalRepository(inAppMessageService));
  }
}
