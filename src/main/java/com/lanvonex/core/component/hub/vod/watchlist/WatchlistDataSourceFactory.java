/*
 * Dagger factory for MediaRequestInfoMapper, whose only dependency is the VOD API interface. get
 * reads the provider each time and passes the result to newInstance, which calls the constructor,
 * so every call yields a new mapper; newInstance also serves callers that already hold the
 * interface.
 */
package com.lanvonex.core.component.hub.vod.watchlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vod.VodZapiInterface;

public final class WatchlistDataSourceFactory implements Factory<MediaRequestInfoMapper> {
  private final Provider<VodZapiInterface> serviceProvider;

  public WatchlistDataSourceFactory(Provider<VodZapiInterface> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static WatchlistDataSourceFactory create(Provider<VodZapiInterface> serviceProvider) {
    return new WatchlistDataSourceFactory(serviceProvider);
  }

  public static MediaRequestInfoMapper newInstance(VodZapiInterface vodZapiInterface) {
    return new MediaRequestInfoMapper(vodZapiInterface);
  }

  @Override
  public MediaRequestInfoMapper get() {
    return newInstance(serviceProvider.get());
  }
}
