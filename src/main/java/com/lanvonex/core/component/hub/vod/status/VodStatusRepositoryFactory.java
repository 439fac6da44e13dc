/*
 * Wraps the VodZapiInterface from its provider in a new VodStatusZapiDataSource on every get().
 * The result is the VodStatusZapiDataSource type that VodStatusPresenterFactory feeds into
 * VodStatusRepository.
 */
package com.lanvonex.core.component.hub.vod.status;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.vod.VodZapiInterface;

public final class VodStatusRepositoryFactory implements Factory<VodStatusZapiDataSource> {
  private final Provider<VodZapiInterface> apiClient;

  public VodStatusRepositoryFactory(Provider<VodZapiInterface> apiClient) {
    this.apiClient = apiClient;
  }

  public static VodStatusRepositoryFactory create(Provider<VodZapiInterface> apiClient) {
    return new VodStatusRepositoryFactory(apiClient);
  }

  public static VodStatusZapiDataSource newInstance(VodZapiInterface apiClient) {
    return new VodStatusZapiDataSource(apiClient);
  }

  @Override
  public VodStatusZapiDataSource get() {
    return newInstance(apiClient.get());
  }
}
