package app.inappmessaging.di;

import messaging.BridgeInfo;

import okhttp3.OkHttpClient;

import vj.e_2;
import vj.h_2;

/**
 * Builds the HTTP client from the bridge info, applying h_2.e to the result.
 */
public final class OkHttpClientFactory implements e_2<OkHttpClient> {
  public static OkHttpClient provide(InAppMessagingModule instance, BridgeInfo info) {
    return h_2.e(instance.provideOkHttpClient(info));
  }
}
