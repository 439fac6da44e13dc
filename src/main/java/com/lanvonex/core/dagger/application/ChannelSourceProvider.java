package com.lanvonex.core.dagger.application;

import connectivity.ConnectivityProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import factory.ChannelDataSource;
import javax.inject.Provider;

/**
 * Factory for ChannelDataSource from ApplicationModule. The single dependency is a
 * ConnectivityProvider, whatever the field name suggests.
 */
public final class ChannelSourceProvider implements Factory<ChannelDataSource> {
  private final ApplicationModule module;

  private final Provider<ConnectivityProvider> preferencesProvider;

  public ChannelSourceProvider(ApplicationModule module,
      Provider<ConnectivityProvider> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChannelDataSource get() {
    return provide(module, preferencesProvider.get());
  }

  public static ChannelSourceProvider create(ApplicationModule module,
      Provider<ConnectivityProvider> preferencesProvider) {
    return new ChannelSourceProvider(module, preferencesProvider);
  }

  /**
   * The module result passes through checkNotNullFromProvides, so a null from
   * provideChannelDataSource surfaces at injection time.
   */
  public static ChannelDataSource provide(ApplicationModule instance,
      ConnectivityProvider preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDataSource(preferences));
  }
}
