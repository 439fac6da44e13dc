package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;

import inapp.messages.api.InAppMessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the remote message repository over the given API service, applying Preconditions.checkNotNullFromProvides to the result.
 */
public final class RemoteDataSourceFactory {
  public static InAppMessagingRepository provide(
      InAppMessagingModule instance, InAppMessageApi apiService) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesRepository(apiService));
  }
}
