/*
 * Exposes the AndroidOsProvider returned by ApplicationModule.provideDeviceUtils as an injectable
 * value that needs only the module.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilFactory implements Factory<AndroidOsProvider> {
  private final ApplicationModule module;

  public UtilFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AndroidOsProvider get() {
    // No dependency is resolved; each call goes straight to the module stored at construction.
    return provide(module);
  }

  public static UtilFactory create(ApplicationModule module) {
    return new UtilFactory(module);
  }

  /**
   * This delegates to provideDeviceUtils and passes the result through Preconditions.checkNotNullFromProvides.
   */
  public static AndroidOsProvider provide(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceUtils());
  }
}
