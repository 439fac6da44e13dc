/*
 * Hands out a new WatchIntentParamsFactory on each get() call, from one factory instance with no
 * fields that create() returns every time.
 */
package com.lanvonex.core.model.watchintent;

import dagger.internal.Factory;

public final class WatchIntentParamsFactory_Factory implements Factory<WatchIntentParamsFactory> {
  @Override
  public WatchIntentParamsFactory get() {
    return newInstance();
  }

  public static WatchIntentParamsFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WatchIntentParamsFactory newInstance() {
    return new WatchIntentParamsFactory();
  }

  /**
   * The holder class initializes INSTANCE once, on first access through create(); later calls
   * reuse it.
   */
  private static final class InstanceHolder {
    private static final WatchIntentParamsFactory_Factory INSTANCE = new WatchIntentParamsFactory_Factory();
  }
}
