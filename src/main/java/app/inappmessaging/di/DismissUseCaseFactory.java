package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.TrackMessageDismissUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the dismiss-tracking use case from the module method it calls over the repository, then
 * applies Preconditions.checkNotNullFromProvides.
 */
public final class DismissUseCaseFactory {
  public static TrackMessageDismissUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository repository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTopicUseCase(repository));
  }
}
