/*
 * Dagger factory for AdIdGenerator: get() calls the static provideValue, which asks
 * ApplicationModule.provideProviderStore for a generator and rejects null. The module creates a
 * new generator on each call.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.AdIdGenerator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderStoreFactory implements Factory<AdIdGenerator> {
  private final ApplicationModule module;

  public ProviderStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AdIdGenerator get() {
    return provideValue(module);
  }

  public static ProviderStoreFactory create(ApplicationModule module) {
    return new ProviderStoreFactory(module);
  }

  public static AdIdGenerator provideValue(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProviderStore());
  }
}
