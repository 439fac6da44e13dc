/*
 * Dagger factory for AdTypeMapper: get() delegates to the static provideValue, which calls
 * ApplicationModule.provideProviderCache and rejects a null result. Since that method builds a new
 * mapper, each get() yields a fresh instance.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.AdTypeMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentProviderFactory implements Factory<AdTypeMapper> {
  private final ApplicationModule module;

  public ContentProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AdTypeMapper get() {
    return provideValue(module);
  }

  public static ContentProviderFactory create(ApplicationModule module) {
    return new ContentProviderFactory(module);
  }

  public static AdTypeMapper provideValue(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProviderCache());
  }
}
