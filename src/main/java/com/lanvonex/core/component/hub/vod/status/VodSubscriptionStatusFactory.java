/*
 * Supplies new VodStatusHelper objects, which need no dependencies, through a single shared
 * factory instance. getInstance() reads that instance from InstanceHolder, which the JVM
 * initializes once, on first use. get() still creates a fresh helper on each call.
 */
package com.lanvonex.core.component.hub.vod.status;

import dagger.internal.Factory;

public final class VodSubscriptionStatusFactory implements Factory<VodStatusHelpers.VodStatusHelper> {
  public static VodSubscriptionStatusFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static VodStatusHelpers.VodStatusHelper newInstance() {
    return new VodStatusHelpers.VodStatusHelper();
  }

  @Override
  public VodStatusHelpers.VodStatusHelper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final VodSubscriptionStatusFactory instance =
        new VodSubscriptionStatusFactory();

    static VodSubscriptionStatusFactory getInstance() {
      return instance;
    }
  }
}
