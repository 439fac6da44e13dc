package com.lanvonex.core.component.hub.vod.status;

import ql.a_2;
import vj.e_2;
import zapi.VodZapiInterface;

/**
 * Produces the ZAPI-backed VOD status source, the remote counterpart of VodStatusDbDataSource,
 * creating a new one each call.
 */
public final class VodStatusRepositoryFactory implements e_2<VodStatusZapiDataSource> {
  private final a_2<VodZapiInterface> apiClient;

  public VodStatusRepositoryFactory(a_2<VodZapiInterface> apiClient) {
    this.apiClient = apiClient;
  }

  public static VodStatusRepositoryFactory create(a_2<VodZapiInterface> apiClient) {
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
