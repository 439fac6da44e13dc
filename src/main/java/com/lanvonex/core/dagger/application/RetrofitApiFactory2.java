package com.lanvonex.core.dagger.application;

import api.WatchApi;
import ql.a_2;
import retrofit2.Retrofit;
import vj.e_2;
import vj.h_2;

/**
 * Factory for WatchApi, built from Retrofit through NetworkModule2.
 */
public final class RetrofitApiFactory2 implements e_2<WatchApi> {
  private final NetworkModule2 module;

  private final a_2<Retrofit> retrofitProvider;

  public RetrofitApiFactory2(NetworkModule2 module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit provider is read again on every call.
   */
  @Override
  public WatchApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static RetrofitApiFactory2 create(NetworkModule2 module,
      a_2<Retrofit> retrofitProvider) {
    return new RetrofitApiFactory2(module, retrofitProvider);
  }

  /**
   * This delegates to createSettingsService. The result is typed WatchApi and goes through h_2.e.
   */
  public static WatchApi provide(NetworkModule2 instance, Retrofit retrofit) {
    return h_2.e(instance.createSettingsService(retrofit));
  }
}
