/*
 * Hands the resolved ConnectivityProvider to ApplicationModule.provideChannelDataSource and calls
 * that method again on every get().
 */
package com.lanvonex.core.dagger.application;

import connectivity.ConnectivityProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import factory.ChannelRemoteSource;
import javax.inject.Provider;

/**
 * Factory for ChannelRemoteSource from ApplicationModule. The single dependency is a
 * ConnectivityProvider, whatever the field name suggests.
 */
public final class ChannelSourceProvider implements Factory<ChannelRemoteSource> {
  private final ApplicationModule module;

  /**
   * Only stored by the constructor; it is resolved in get(), not when the factory is created.
   */
  private final Provider<ConnectivityProvider> preferencesProvider;

  public ChannelSourceProvider(ApplicationModule module,
      Provider<ConnectivityProvider> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChannelRemoteSource get() {
    return provide(module, preferencesProvider.get());
  }

  public static ChannelSourceProvider create(ApplicationModule module,
      Provider<ConnectivityProvider> preferencesProvider) {
    return new ChannelSourceProvider(module, preferencesProvider);
  }

  /**
   * Static path for callers that already hold the ConnectivityProvider; a null from
   * provideChannelDataSource raises a NullPointerException instead of entering the graph.
   */
  public static ChannelRemoteSource provide(ApplicationModule instance,
      ConnectivityProvider preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDataSource(preferences));
  }
}
