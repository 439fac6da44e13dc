/*
 * Supplies a MapMediaInfoCustomDataUseCase by passing a CastMediaInfoParser to
 * MediaInfoModule.provideMediaInfoCustomDataProvider. get() resolves the parser from its provider
 * and delegates to the static provide, which the generated component can also call directly with a
 * parser it already holds.
 */
package com.lanvonex.core.dagger.application;

import app.cast.mediainfo.CastMediaInfoParser;
import mediainfo.MapMediaInfoCustomDataUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceProvider implements Factory<MapMediaInfoCustomDataUseCase> {
  private final MediaInfoModule module;

  private final Provider<CastMediaInfoParser> serializerProvider;

  public ApiServiceProvider(MediaInfoModule module,
      Provider<CastMediaInfoParser> serializerProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public MapMediaInfoCustomDataUseCase get() {
    return provide(module, serializerProvider.get());
  }

  public static ApiServiceProvider create(MediaInfoModule module,
      Provider<CastMediaInfoParser> serializerProvider) {
    return new ApiServiceProvider(module, serializerProvider);
  }

  /**
   * A null from provideMediaInfoCustomDataProvider is turned into a NullPointerException here, so
   * get() never returns null.
   */
  public static MapMediaInfoCustomDataUseCase provide(MediaInfoModule instance,
      CastMediaInfoParser serializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaInfoCustomDataProvider(serializer));
  }
}
