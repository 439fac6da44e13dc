package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.TrackMessageViewUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the view-tracking use case from the module method it calls over the repository, then
 * applies Preconditions.checkNotNullFromProvides.
 */
public final class MarkSeenUseCaseFactory {
  public static TrackMessageViewUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository repository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSettingsUseCase(repository));
  }
}
