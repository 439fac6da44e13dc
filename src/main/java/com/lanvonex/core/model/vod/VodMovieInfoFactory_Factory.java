/*
 * Supplies a new VodMovieInfoFactory on each get() call, through one shared factory instance that
 * has no fields and is returned by create().
 */
package com.lanvonex.core.model.vod;

import dagger.internal.Factory;

public final class VodMovieInfoFactory_Factory implements Factory<VodMovieInfoFactory> {
  @Override
  public VodMovieInfoFactory get() {
    return newInstance();
  }

  public static VodMovieInfoFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VodMovieInfoFactory newInstance() {
    return new VodMovieInfoFactory();
  }

  /**
   * The holder class is initialized on the first create() call, so INSTANCE is built only once.
   */
  private static final class InstanceHolder {
    private static final VodMovieInfoFactory_Factory INSTANCE = new VodMovieInfoFactory_Factory();
  }
}
