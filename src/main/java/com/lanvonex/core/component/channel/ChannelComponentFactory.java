/*
 * Produces ChannelLogoUriFactory objects from an EvsaNoManager and a ChannelRemoteSource, each
 * held behind a provider. get() resolves both providers and newInstance passes them, in that
 * order, to a new ChannelLogoUriFactory, and no instance is kept between calls.
 */
package com.lanvonex.core.component.channel;

import factory.ChannelRemoteSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.evsano.EvsaNoManager;

public final class ChannelComponentFactory implements Factory<ChannelLogoUriFactory> {
  private final Provider<EvsaNoManager> apiProvider;

  private final Provider<ChannelRemoteSource> storeProvider;

  public ChannelComponentFactory(Provider<EvsaNoManager> apiProvider,
      Provider<ChannelRemoteSource> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public ChannelLogoUriFactory get() {
    // Both providers are queried on every call, so any sharing of the manager or source depends on
    // their bindings.
    return newInstance(apiProvider.get(), storeProvider.get());
  }

  public static ChannelComponentFactory create(Provider<EvsaNoManager> apiProvider,
      Provider<ChannelRemoteSource> storeProvider) {
    return new ChannelComponentFactory(apiProvider, storeProvider);
  }

  public static ChannelLogoUriFactory newInstance(EvsaNoManager api, ChannelRemoteSource store) {
    return new ChannelLogoUriFactory(api, store);
  }
}
