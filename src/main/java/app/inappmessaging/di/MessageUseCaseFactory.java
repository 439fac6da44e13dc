package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.GetInAppMessageUseCase;

import vj.e_2;
import vj.h_2;

/**
 * Factory that hands the remote repository to the module's use case method and passes the result
 * through h_2.e.
 */
public final class MessageUseCaseFactory implements e_2<GetInAppMessageUseCase> {
  public static GetInAppMessageUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository inAppMessagingApiService) {
    return h_2.e(
        instance.provideShowMessagesUseCase(inAppMessagingApiService));
  }
}
