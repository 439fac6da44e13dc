package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.TopicRepository;
import com.lanvonex.in_app_messaging.usecase.ToggleTopicSubscriptionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the toggle-subscription use case from the module method it calls, built over the topic
 * repository, then applies Preconditions.checkNotNullFromProvides.
 */
public final class TrackingUseCaseFactory {
  public static ToggleTopicSubscriptionUseCase provide(
      InAppMessagingModule instance, TopicRepository messageRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDismissUseCase(messageRepository));
  }
}
