/*
 * Dagger factory that creates a LanguageDataSource backed by ZapiService2. get fetches the service
 * from its provider and passes it to newInstance, which calls the constructor, so each call makes
 * a new data source around whatever service the provider returns.
 */
package com.lanvonex.core.component.language;

import com.lanvonex.core.service.retrofit.ZapiService2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageServiceFactory implements Factory<LanguageDataSource> {
  private final Provider<ZapiService2> retrofitProvider;

  public LanguageServiceFactory(Provider<ZapiService2> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static LanguageServiceFactory create(Provider<ZapiService2> retrofitProvider) {
    return new LanguageServiceFactory(retrofitProvider);
  }

  public static LanguageDataSource newInstance(ZapiService2 zapiService) {
    return new LanguageDataSource(zapiService);
  }

  @Override
  public LanguageDataSource get() {
    return newInstance(retrofitProvider.get());
  }
}
