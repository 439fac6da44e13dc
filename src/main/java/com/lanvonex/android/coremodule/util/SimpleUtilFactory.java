/*
 * Shares one factory for SimpleTimer objects: getInstance returns the holder's single instance,
 * created when the holder class is first loaded, while get() and newInstance build a new timer on
 * each call.
 */
package com.lanvonex.android.coremodule.util;

import dagger.internal.Factory;

public final class SimpleUtilFactory implements Factory<SimpleTimer> {

  @Override
  public SimpleTimer get() {
    return newInstance();
  }

  public static SimpleUtilFactory getInstance() {
    return UtilHolder.getInstance();
  }

  public static SimpleTimer newInstance() {
    return new SimpleTimer();
  }

  private static final class UtilHolder {
    private static final SimpleUtilFactory INSTANCE = new SimpleUtilFactory();

    static SimpleUtilFactory getInstance() {
      return INSTANCE;
    }
  }
}
