package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;
import contentid.ContentIdFactory;
import config.ConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for ConfigSource built by MediaInfoModule.provideMediaInfoBuilderFactory. It takes a
 * ContentIdFactory and a Gson, both resolved on every get().
 */
public final class ApiClientProvider implements Factory<ConfigSource> {
  private final MediaInfoModule module;

  private final Provider<ContentIdFactory> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public ApiClientProvider(MediaInfoModule module, Provider<ContentIdFactory> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConfigSource get() {
    return provide(module, apiServiceProvider.get(), gsonProvider.get());
  }

  public static ApiClientProvider create(MediaInfoModule module,
      Provider<ContentIdFactory> apiServiceProvider, Provider<Gson> gsonProvider) {
    return new ApiClientProvider(module, apiServiceProvider, gsonProvider);
  }

  /**
   * The argument order, ContentIdFactory then Gson, must match the module method. Null results are
   * rejected.
   */
  public static ConfigSource provide(MediaInfoModule instance,
      ContentIdFactory apiService, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaInfoBuilderFactory(apiService, gson));
  }
}
