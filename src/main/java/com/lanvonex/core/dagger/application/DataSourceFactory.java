/*
 * Dagger factory for DeepLink: get() takes a UriProvider from its provider and passes it through
 * the static provideValue to NetworkModule2.createApiConfig. The null check makes a null config
 * fail at creation time instead of in a consumer.
 */
package com.lanvonex.core.dagger.application;

import app.navigation.DeepLink;
import com.lanvonex.core.provider.UriProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<DeepLink> {
  private final NetworkModule2 module;

  private final Provider<UriProvider> providerProvider;

  public DataSourceFactory(NetworkModule2 module,
      Provider<UriProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public DeepLink get() {
    return provideValue(module, providerProvider.get());
  }

  public static DataSourceFactory create(NetworkModule2 module,
      Provider<UriProvider> providerProvider) {
    return new DataSourceFactory(module, providerProvider);
  }

  public static DeepLink provideValue(NetworkModule2 instance, UriProvider provider) {
    return Preconditions.checkNotNullFromProvides(instance.createApiConfig(provider));
  }
}
