package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.GetInAppMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that hands the remote repository to the module's use case method and passes the result
 * through Preconditions.checkNotNullFromProvides.
 */
public final class MessageUseCaseFactory {
  public static GetInAppMessageUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository inAppMessagingApiService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideShowMessagesUseCase(inAppMessagingApiService));
  }
}
