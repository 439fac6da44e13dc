/*
 * Dagger factory that builds a ZapiClient by handing an OkHttpClient and a UriProvider, each taken
 * from its provider, to NetworkModule2.createEndpoints. The static provideValue does the actual
 * call, so get() and code that already holds both dependencies share one path. Each get() call
 * asks both providers again and builds a new client.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.UriProvider;
import zapi.ZapiClient;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<ZapiClient> {
  private final NetworkModule2 module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UriProvider> providerProvider;

  public ApiServiceFactory(NetworkModule2 module, Provider<OkHttpClient> clientProvider,
      Provider<UriProvider> providerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ZapiClient get() {
    return provideValue(module, clientProvider.get(), providerProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule2 module,
      Provider<OkHttpClient> clientProvider, Provider<UriProvider> providerProvider) {
    return new ApiServiceFactory(module, clientProvider, providerProvider);
  }

  public static ZapiClient provideValue(NetworkModule2 instance, OkHttpClient client,
      UriProvider provider) {
    // checkNotNullFromProvides throws if createEndpoints returns null, so a null client never
    // enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.createEndpoints(client, provider));
  }
}
