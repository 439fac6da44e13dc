/*
 * Produces a SeriesRepository around the ZapiService2 that its provider supplies. get() resolves
 * the service and creates a new repository on each call, and newInstance() does the same for a
 * service already in hand.
 */
package com.lanvonex.core.component.hub.series;

import com.lanvonex.core.service.retrofit.ZapiService2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SeriesServiceFactory implements Factory<SeriesRepository> {
  private final Provider<ZapiService2> retrofitService;

  public SeriesServiceFactory(Provider<ZapiService2> retrofitService) {
    this.retrofitService = retrofitService;
  }

  public static SeriesServiceFactory create(Provider<ZapiService2> retrofitService) {
    return new SeriesServiceFactory(retrofitService);
  }

  public static SeriesRepository newInstance(ZapiService2 retrofitService) {
    return new SeriesRepository(retrofitService);
  }

  @Override
  public SeriesRepository get() {
    return newInstance(retrofitService.get());
  }
}
