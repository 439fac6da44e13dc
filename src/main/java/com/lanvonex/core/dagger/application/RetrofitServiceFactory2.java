/*
 * Supplies a ZapiService2 by handing a Retrofit to NetworkModule2.createAccountService, through
 * either the instance get path or the static provide path.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.ZapiService2;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitServiceFactory2 implements Factory<ZapiService2> {
  /**
   * The same NetworkModule2 type that RetrofitApiFactory2 uses.
   */
  private final NetworkModule2 module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory2(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZapiService2 get() {
    // Nothing is cached: each call asks retrofitProvider for a Retrofit and asks the module for
    // the service again.
    return provide(module, retrofitProvider.get());
  }

  public static RetrofitServiceFactory2 create(NetworkModule2 module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory2(module, retrofitProvider);
  }

  /**
   * This delegates to createAccountService, whatever the returned type is named. The result goes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static ZapiService2 provide(NetworkModule2 instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createAccountService(retrofit));
  }
}
