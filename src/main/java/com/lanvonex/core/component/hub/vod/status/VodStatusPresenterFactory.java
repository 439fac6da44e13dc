package com.lanvonex.core.component.hub.vod.status;

import featureflags.FeatureFlagManager;
import ql.a_2;
import vj.e_2;

/**
 * Produces a VodStatusRepository that merges the ZAPI source and the database source and consults
 * the FeatureFlagManager, despite the presenter name and the analytics field name.
 */
public final class VodStatusPresenterFactory implements e_2<VodStatusRepository> {
  private final a_2<VodStatusZapiDataSource> statusStore;
  private final a_2<VodStatusDbDataSource> statusProvider;
  private final a_2<FeatureFlagManager> analytics;

  public VodStatusPresenterFactory(
      a_2<VodStatusZapiDataSource> statusStore,
      a_2<VodStatusDbDataSource> statusProvider,
      a_2<FeatureFlagManager> analytics) {
    this.statusStore = statusStore;
    this.statusProvider = statusProvider;
    this.analytics = analytics;
  }

  public static VodStatusPresenterFactory create(
      a_2<VodStatusZapiDataSource> statusStore,
      a_2<VodStatusDbDataSource> statusProvider,
      a_2<FeatureFlagManager> analytics) {
    return new VodStatusPresenterFactory(statusStore, statusProvider, analytics);
  }

  /**
   * The remote source comes first and the database source second, matching VodStatusRepository's
   * constructor; swapping them does not compile because the types differ.
   */
  public static VodStatusRepository newInstance(
      VodStatusZapiDataSource statusStore,
      VodStatusDbDataSource statusProvider,
      FeatureFlagManager analytics) {
    return new VodStatusRepository(statusStore, statusProvider, analytics);
  }

  @Override
  public VodStatusRepository get() {
    return newInstance(statusStore.get(), statusProvider.get(), analytics.get());
  }
}
