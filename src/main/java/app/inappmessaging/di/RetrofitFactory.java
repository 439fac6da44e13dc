package app.inappmessaging.di;

import com.google.gson.Gson;

import messaging.BridgeInfo;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import vj.e_2;
import vj.h_2;

/**
 * Retrofit is assembled from the given client, Gson and bridge info, then passed through h_2.e.
 */
public final class RetrofitFactory implements e_2<Retrofit> {
  public static Retrofit provide(
      InAppMessagingModule instance, OkHttpClient okHttpClient, Gson gson, BridgeInfo info) {
    return h_2.e(instance.provideRetrofit(okHttpClient, gson, info));
  }
}
