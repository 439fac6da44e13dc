/*
 * Turns a Retrofit instance into a WatchApi via NetworkModule2.createSettingsService. get fetches
 * the Retrofit from its provider and runs the static provide, which callers with a Retrofit in
 * hand can also use directly.
 */
package com.lanvonex.core.dagger.application;

import api.WatchApi;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitApiFactory2 implements Factory<WatchApi> {
  private final NetworkModule2 module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitApiFactory2(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WatchApi get() {
    // The Retrofit is requested on every call and passed on as is; this factory adds no
    // configuration to it.
    return provide(module, retrofitProvider.get());
  }

  public static RetrofitApiFactory2 create(NetworkModule2 module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitApiFactory2(module, retrofitProvider);
  }

  /**
   * This delegates to createSettingsService. The result is typed WatchApi and goes through Preconditions.checkNotNullFromProvides.
   */
  public static WatchApi provide(NetworkModule2 instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createSettingsService(retrofit));
  }
}
