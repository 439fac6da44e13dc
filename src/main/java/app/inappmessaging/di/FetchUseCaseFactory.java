package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.TrackMessageActionUseCase;

import vj.e_2;
import vj.h_2;

/**
 * Returns the action-tracking use case from the module method it calls, built on the remote
 * repository, then applies h_2.e.
 */
public final class FetchUseCaseFactory implements e_2<TrackMessageActionUseCase> {
  public static TrackMessageActionUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository messageRepository) {
    return h_2.e(
        instance.provideMarkReadUseCase(messageRepository));
  }
}
