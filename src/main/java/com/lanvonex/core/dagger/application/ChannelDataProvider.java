/*
 * Builds a ChannelsLoader through CastModule2.createChannelsLoader from a Context, a
 * ChannelCursorMapper, an EvsaNoManager and a ConnectivityProvider. get() pulls each from its
 * provider, in that order, and delegates to the static provide, whose null check guarantees a
 * non-null loader.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import connectivity.ConnectivityProvider;
import com.lanvonex.core.provider.ChannelCursorMapper;
import loaders.ChannelsLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.evsano.EvsaNoManager;

public final class ChannelDataProvider implements Factory<ChannelsLoader> {
  private final CastModule2 module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the ChannelCursorMapper that reaches the module method as providerRepo.
   */
  private final Provider<ChannelCursorMapper> providerRepoProvider;

  private final Provider<EvsaNoManager> sessionManagerProvider;

  /**
   * Supplies the ConnectivityProvider that reaches the module method as userConfig.
   */
  private final Provider<ConnectivityProvider> userConfigProvider;

  public ChannelDataProvider(CastModule2 module, Provider<Context> contextProvider,
      Provider<ChannelCursorMapper> providerRepoProvider,
      Provider<EvsaNoManager> sessionManagerProvider,
      Provider<ConnectivityProvider> userConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerRepoProvider = providerRepoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userConfigProvider = userConfigProvider;
  }

  @Override
  public ChannelsLoader get() {
    // Each get() calls all four providers again, so whether the Context or the EvsaNoManager is
    // shared between loaders depends on how those bindings are scoped, not on this class.
    return provide(module, contextProvider.get(), providerRepoProvider.get(), sessionManagerProvider.get(), userConfigProvider.get());
  }

  public static ChannelDataProvider create(CastModule2 module,
      Provider<Context> contextProvider, Provider<ChannelCursorMapper> providerRepoProvider,
      Provider<EvsaNoManager> sessionManagerProvider,
      Provider<ConnectivityProvider> userConfigProvider) {
    return new ChannelDataProvider(module, contextProvider, providerRepoProvider, sessionManagerProvider, userConfigProvider);
  }

  public static ChannelsLoader provide(CastModule2 instance, Context context,
      ChannelCursorMapper providerRepo, EvsaNoManager sessionManager,
      ConnectivityProvider userConfig) {
    return Preconditions.checkNotNullFromProvides(instance.createChannelsLoader(context, providerRepo, sessionManager, userConfig));
  }
}
