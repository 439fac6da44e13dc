package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.TopicRepository;
import com.lanvonex.in_app_messaging.usecase.ToggleTopicSubscriptionUseCase;

import vj.e_2;
import vj.h_2;

/**
 * Returns the toggle-subscription use case from the module method it calls, built over the topic
 * repository, then applies h_2.e.
 */
public final class TrackingUseCaseFactory implements e_2<ToggleTopicSubscriptionUseCase> {
  public static ToggleTopicSubscriptionUseCase provide(
      InAppMessagingModule instance, TopicRepository messageRepository) {
    return h_2.e(
        instance.provideDismissUseCase(messageRepository));
  }
}
