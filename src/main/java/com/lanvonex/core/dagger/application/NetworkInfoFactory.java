/*
 * Dagger factory that obtains a ZapiUserAgentProvider from
 * NetworkModule.provideZapiUserAgentProvider using the AppInfo the graph supplies. get() resolves
 * AppInfo anew each time and passes it through the static provideValue; a null result from the
 * module throws.
 */
package com.lanvonex.core.dagger.application;

import useragent.ZapiUserAgentProvider;
import common.AppInfo;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkInfoFactory implements Factory<ZapiUserAgentProvider> {
  private final NetworkModule module;

  /**
   * Supplies the AppInfo that the user-agent provider is built from.
   */
  private final Provider<AppInfo> provider;

  public NetworkInfoFactory(NetworkModule module, Provider<AppInfo> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ZapiUserAgentProvider get() {
    return provideValue(module, provider.get());
  }

  public static NetworkInfoFactory create(NetworkModule module, Provider<AppInfo> provider) {
    return new NetworkInfoFactory(module, provider);
  }

  public static ZapiUserAgentProvider provideValue(NetworkModule instance, AppInfo provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideZapiUserAgentProvider(provider));
  }
}
