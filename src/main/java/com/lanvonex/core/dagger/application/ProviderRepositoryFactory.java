package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.SeekSettings;
import vj.e_2;
import vj.h_2;

/**
 * Factory for SeekSettings. The module method it calls is provideCoreProvider; the declared return
 * type is what is bound.
 */
public final class ProviderRepositoryFactory implements e_2<SeekSettings> {
  private final ApplicationModule module;

  public ProviderRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SeekSettings get() {
    return provide(module);
  }

  public static ProviderRepositoryFactory create(ApplicationModule module) {
    return new ProviderRepositoryFactory(module);
  }

  /**
   * Each call asks the module again and passes the value through h_2.e.
   */
  public static SeekSettings provide(ApplicationModule instance) {
    return h_2.e(instance.provideCoreProvider());
  }
}
