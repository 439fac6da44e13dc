package com.lanvonex.core.dagger.application;

import app.config.App;
import vj.e_2;
import vj.h_2;

/**
 * Factory for App. It takes no inputs beyond the module.
 */
public final class DataFactory implements e_2<App> {
  private final ApplicationModule module;

  public DataFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return provide(module);
  }

  public static DataFactory create(ApplicationModule module) {
    return new DataFactory(module);
  }

  /**
   * This delegates to getComponent and passes the value through h_2.e.
   */
  public static App provide(ApplicationModule instance) {
    return h_2.e(instance.getComponent());
  }
}
