/*
 * Exposes the App value that ApplicationModule.getComponent returns as a Dagger binding that needs
 * no other dependency.
 */
package com.lanvonex.core.dagger.application;

import app.config.App;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataFactory implements Factory<App> {
  private final ApplicationModule module;

  public DataFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    // No providers are involved, so the only input is the module stored at construction.
    return provide(module);
  }

  public static DataFactory create(ApplicationModule module) {
    return new DataFactory(module);
  }

  /**
   * This delegates to getComponent and passes the value through Preconditions.checkNotNullFromProvides.
   */
  public static App provide(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getComponent());
  }
}
