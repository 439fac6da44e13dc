/*
 * Dagger factory for ZapiExceptionFactory, built by NetworkModule.provideZapiExceptionFactory from
 * the Gson the graph supplies. get() pulls Gson from its provider on each call and routes through
 * the static provideValue, which throws if the module returns null.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;
import zapi.ZapiExceptionFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonParserFactory implements Factory<ZapiExceptionFactory> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public JsonParserFactory(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ZapiExceptionFactory get() {
    return provideValue(module, gsonProvider.get());
  }

  public static JsonParserFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new JsonParserFactory(module, gsonProvider);
  }

  public static ZapiExceptionFactory provideValue(NetworkModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideZapiExceptionFactory(gson));
  }
}
