package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.usecase.TrackMessageDismissUseCase;

import vj.e_2;
import vj.h_2;

/**
 * Returns the dismiss-tracking use case from the module method it calls over the repository, then
 * applies h_2.e.
 */
public final class DismissUseCaseFactory implements e_2<TrackMessageDismissUseCase> {
  public static TrackMessageDismissUseCase provide(
      InAppMessagingModule instance, InAppMessagingRepository repository) {
    return h_2.e(
        instance.provideTopicUseCase(repository));
  }
}
