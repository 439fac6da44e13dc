package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.TopicRepository;
import com.lanvonex.in_app_messaging.usecase.GetMessageTopicsUseCase;

import vj.e_2;
import vj.h_2;

/**
 * Builds the topics use case from the topic repository and passes the result through h_2.e.
 */
public final class ShowUseCaseFactory implements e_2<GetMessageTopicsUseCase> {
  public static GetMessageTopicsUseCase provide(
      InAppMessagingModule instance, TopicRepository messageRepository) {
    return h_2.e(
        instance.provideTrackEventUseCase(messageRepository));
  }
}
