/*
 * Turns a Gson into a CastMediaInfoParser through
 * MediaInfoModule.provideMediaInfoCustomDataDeserializer. Its output type, CastMediaInfoParser, is
 * the input that ApiServiceProvider consumes.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;
import app.cast.mediainfo.CastMediaInfoParser;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JsonParserProvider implements Factory<CastMediaInfoParser> {
  private final MediaInfoModule module;

  private final Provider<Gson> gsonProvider;

  public JsonParserProvider(MediaInfoModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CastMediaInfoParser get() {
    return provide(module, gsonProvider.get());
  }

  public static JsonParserProvider create(MediaInfoModule module, Provider<Gson> gsonProvider) {
    return new JsonParserProvider(module, gsonProvider);
  }

  /**
   * Null results from the module raise a NullPointerException.
   */
  public static CastMediaInfoParser provide(MediaInfoModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaInfoCustomDataDeserializer(gson));
  }
}
