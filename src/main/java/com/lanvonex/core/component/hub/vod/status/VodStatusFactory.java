package com.lanvonex.core.component.hub.vod.status;

import ql.a_2;
import vj.e_2;

/**
 * Builds the database-side VOD status source from a VodStatusStore and a VodStatusHelper;
 * VodSubscriptionStatusFactory supplies that helper.
 */
public final class VodStatusFactory implements e_2<VodStatusDbDataSource> {
  private final a_2<VodStatusStore> statusSource;
  private final a_2<VodStatusHelpers.VodStatusHelper> statusHelper;

  public VodStatusFactory(
      a_2<VodStatusStore> statusSource, a_2<VodStatusHelpers.VodStatusHelper> statusHelper) {
    this.statusSource = statusSource;
    this.statusHelper = statusHelper;
  }

  public static VodStatusFactory create(
      a_2<VodStatusStore> statusSource, a_2<VodStatusHelpers.VodStatusHelper> statusHelper) {
    return new VodStatusFactory(statusSource, statusHelper);
  }

  /**
   * Creates a new VodStatusDbDataSource per call with the two given dependencies.
   */
  public static VodStatusDbDataSource newInstance(
      VodStatusStore statusSource, VodStatusHelpers.VodStatusHelper statusHelper) {
    return new VodStatusDbDataSource(statusSource, statusHelper);
  }

  @Override
  public VodStatusDbDataSource get() {
    return newInstance(statusSource.get(), statusHelper.get());
  }
}
