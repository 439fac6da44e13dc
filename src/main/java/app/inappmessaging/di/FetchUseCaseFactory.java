package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.TrackMessageActionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the action-tracking use case from the module method it calls, built on the remote
 * repository, then applies Preconditions.checkNotNullFromProvides.
 */
public final class FetchUseCaseFactory {
  public static TrackMessageActionUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository messageRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMarkReadUseCase(messageRepository));
  }
}
