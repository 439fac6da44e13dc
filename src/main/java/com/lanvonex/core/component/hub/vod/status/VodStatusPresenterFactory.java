/*
 * Builds a VodStatusRepository from two status sources and a FeatureFlagManager. The sources are a
 * VodStatusZapiDataSource, the type VodStatusRepositoryFactory makes, and a VodStatusDbDataSource,
 * the type VodStatusFactory makes. get() resolves the three providers in that order and passes
 * them to newInstance(), which calls the repository constructor in the same order.
 */
package com.lanvonex.core.component.hub.vod.status;

import featureflags.FeatureFlagManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class VodStatusPresenterFactory implements Factory<VodStatusRepository> {
  /**
   * statusStore holds the VodStatusZapiDataSource provider and analytics holds the
   * FeatureFlagManager provider. newInstance() takes them under the same names.
   */
  private final Provider<VodStatusZapiDataSource> statusStore;
  private final Provider<VodStatusDbDataSource> statusProvider;
  private final Provider<FeatureFlagManager> analytics;

  public VodStatusPresenterFactory(
      Provider<VodStatusZapiDataSource> statusStore,
      Provider<VodStatusDbDataSource> statusProvider,
      Provider<FeatureFlagManager> analytics) {
    this.statusStore = statusStore;
    this.statusProvider = statusProvider;
    this.analytics = analytics;
  }

  public static VodStatusPresenterFactory create(
      Provider<VodStatusZapiDataSource> statusStore,
      Provider<VodStatusDbDataSource> statusProvider,
      Provider<FeatureFlagManager> analytics) {
    return new VodStatusPresenterFactory(statusStore, statusProvider, analytics);
  }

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
