package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.TopicRepository;
import com.lanvonex.in_app_messaging.usecase.GetMessageTopicsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the topics use case from the topic repository and passes the result through Preconditions.checkNotNullFromProvides.
 */
public final class ShowUseCaseFactory {
  public static GetMessageTopicsUseCase provide(
      InAppMessagingModule instance, TopicRepository messageRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTrackEventUseCase(messageRepository));
  }
}
