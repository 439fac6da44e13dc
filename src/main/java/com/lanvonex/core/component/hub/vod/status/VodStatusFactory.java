/*
 * Creates a VodStatusDbDataSource from a VodStatusStore and a VodStatusHelper, the helper type
 * that VodSubscriptionStatusFactory produces. get() resolves the store first, then the helper, and
 * passes both through newInstance() to the data source constructor. The result is the type that
 * VodStatusPresenterFactory passes into VodStatusRepository.
 */
package com.lanvonex.core.component.hub.vod.status;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VodStatusFactory implements Factory<VodStatusDbDataSource> {
  private final Provider<VodStatusStore> statusSource;
  private final Provider<VodStatusHelpers.VodStatusHelper> statusHelper;

  public VodStatusFactory(
      Provider<VodStatusStore> statusSource, Provider<VodStatusHelpers.VodStatusHelper> statusHelper) {
    this.statusSource = statusSource;
    this.statusHelper = statusHelper;
  }

  public static VodStatusFactory create(
      Provider<VodStatusStore> statusSource, Provider<VodStatusHelpers.VodStatusHelper> statusHelper) {
    return new VodStatusFactory(statusSource, statusHelper);
  }

  public static VodStatusDbDataSource newInstance(
      VodStatusStore statusSource, VodStatusHelpers.VodStatusHelper statusHelper) {
    return new VodStatusDbDataSource(statusSource, statusHelper);
  }

  @Override
  public VodStatusDbDataSource get() {
    return newInstance(statusSource.get(), statusHelper.get());
  }
}
