package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;

import inapp.messages.api.InAppMessageApi;

import vj.e_2;
import vj.h_2;

/**
 * Builds the remote message repository over the given API service, applying h_2.e to the result.
 */
public final class RemoteDataSourceFactory implements e_2<InAppMessagingRepository> {
  public static InAppMessagingRepository provide(
      InAppMessagingModule instance, InAppMessageApi apiService) {
    return h_2.e(instance.provideMessagesRepository(apiService));
  }
}
