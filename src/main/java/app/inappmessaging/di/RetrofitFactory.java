package app.inappmessaging.di;

import com.google.gson.Gson;

import messaging.BridgeInfo;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Retrofit is assembled from the given client, Gson and bridge info, then passed through Preconditions.checkNotNullFromProvides.
 */
public final class RetrofitFactory {
  public static Retrofit provide(
      InAppMessagingModule instance, OkHttpClient okHttpClient, Gson gson, BridgeInfo info) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, gson, info));
  }
}
