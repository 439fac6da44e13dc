/*
 * Publishes the SeekSettings returned by ApplicationModule.provideCoreProvider as an injectable
 * value, with the module as its only input.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.SeekSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderRepositoryFactory implements Factory<SeekSettings> {
  private final ApplicationModule module;

  public ProviderRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SeekSettings get() {
    // No providers are resolved here; the module stored at construction is the only input passed
    // on.
    return provide(module);
  }

  public static ProviderRepositoryFactory create(ApplicationModule module) {
    return new ProviderRepositoryFactory(module);
  }

  /**
   * Each call asks the module again and passes the value through Preconditions.checkNotNullFromProvides.
   */
  public static SeekSettings provide(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoreProvider());
  }
}
