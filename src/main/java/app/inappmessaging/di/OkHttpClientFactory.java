package app.inappmessaging.di;

import messaging.BridgeInfo;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the HTTP client from the bridge info, applying Preconditions.checkNotNullFromProvides to the result.
 */
public final class OkHttpClientFactory {
  public static OkHttpClient provide(InAppMessagingModule instance, BridgeInfo info) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(info));
  }
}
