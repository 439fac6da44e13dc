package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import vj.e_2;
import vj.h_2;

/**
 * Factory with no inputs besides the module. It yields an AndroidOsProvider.
 */
public final class UtilFactory implements e_2<AndroidOsProvider> {
  private final ApplicationModule module;

  public UtilFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again.
   */
  @Override
  public AndroidOsProvider get() {
    return provide(module);
  }

  public static UtilFactory create(ApplicationModule module) {
    return new UtilFactory(module);
  }

  /**
   * This delegates to provideDeviceUtils and passes the result through h_2.e.
   */
  public static AndroidOsProvider provide(ApplicationModule instance) {
    return h_2.e(instance.provideDeviceUtils());
  }
}
