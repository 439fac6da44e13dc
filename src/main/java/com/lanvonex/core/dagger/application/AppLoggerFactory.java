/*
 * Supplies the AppLogger returned by ApplicationModule.provideDeviceInfo and calls that module
 * method again on every get(); the factory needs nothing besides the module and rejects a null
 * result with an exception.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.AppLogger;

public final class AppLoggerFactory implements dagger.internal.Factory<AppLogger> {
  private final ApplicationModule module;

  public AppLoggerFactory(ApplicationModule module) {
    this.module = module;
  }

  public static AppLoggerFactory create(ApplicationModule module) {
    return new AppLoggerFactory(module);
  }

  public static AppLogger provideInstance(ApplicationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDeviceInfo());
  }

  @Override
  public AppLogger get() {
    return provideInstance(module);
  }
}
