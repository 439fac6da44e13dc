/*
 * Supplies AppInfo by calling ApplicationModule.provideAppSettings, with no inputs, each time
 * get() runs; nothing is cached here, and a null result from the module fails with an exception.
 */
package com.lanvonex.core.dagger.application;

import common.AppInfo;

public final class AppInfoFactory implements dagger.internal.Factory<AppInfo> {
  private final ApplicationModule module;

  public AppInfoFactory(ApplicationModule module) {
    this.module = module;
  }

  public static AppInfoFactory create(ApplicationModule module) {
    return new AppInfoFactory(module);
  }

  public static AppInfo provideInstance(ApplicationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppSettings());
  }

  @Override
  public AppInfo get() {
    return provideInstance(module);
  }
}
