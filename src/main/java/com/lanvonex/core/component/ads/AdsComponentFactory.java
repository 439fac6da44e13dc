/*
 * Supplies AdReportRepository instances built on a ZapiService2: get() obtains the service from
 * the provider and newInstance constructs a new repository around it on each call, while create
 * only wraps a provider in a new factory.
 */
package com.lanvonex.core.component.ads;

import com.lanvonex.core.service.retrofit.ZapiService2;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AdsComponentFactory implements Factory<AdReportRepository> {
  private final Provider<ZapiService2> retrofitProvider;

  public AdsComponentFactory(Provider<ZapiService2> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdReportRepository get() {
    return newInstance(retrofitProvider.get());
  }

  public static AdsComponentFactory create(Provider<ZapiService2> retrofitProvider) {
    return new AdsComponentFactory(retrofitProvider);
  }

  public static AdReportRepository newInstance(ZapiService2 retrofit) {
    return new AdReportRepository(retrofit);
  }
}
