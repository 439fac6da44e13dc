/*
 * Hands out AlexaDetector objects through one shared factory: getInstance returns the holder's
 * single instance, created when the holder class is first loaded, and get() or newInstance
 * construct a new detector on each call.
 */
package com.lanvonex.android.coremodule.util;

import dagger.internal.Factory;

public final class CoreUtilFactory implements Factory<AlexaDetector> {

  @Override
  public AlexaDetector get() {
    return newInstance();
  }

  public static CoreUtilFactory getInstance() {
    return CoreUtilHolder.getInstance();
  }

  public static AlexaDetector newInstance() {
    return new AlexaDetector();
  }

  private static final class CoreUtilHolder {
      private static final CoreUtilFactory INSTANCE = new CoreUtilFactory();

      static CoreUtilFactory getInstance() {
          return INSTANCE;
        }
    }
}
