/*
 * Yields a ProfileSource from MediaInfoModule.provideDurationCalculator, which takes no arguments,
 * so the factory needs only the module.
 */
package com.lanvonex.core.dagger.application;

import profile.ProfileSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreDataProvider implements Factory<ProfileSource> {
  private final MediaInfoModule module;

  public CoreDataProvider(MediaInfoModule module) {
    this.module = module;
  }

  @Override
  public ProfileSource get() {
    return provide(module);
  }

  public static CoreDataProvider create(MediaInfoModule module) {
    return new CoreDataProvider(module);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static ProfileSource provide(MediaInfoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDurationCalculator());
  }
}
