/*
 * Dagger factory for WifiManager: get() resolves a Context and passes it through the static
 * provideValue to ApplicationModule.provideWifiManager. The module looks the service up on the
 * application context, and checkNotNullFromProvides throws if that lookup yields null.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerFactory implements Factory<WifiManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public WifiManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideValue(module, contextProvider.get());
  }

  public static WifiManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new WifiManagerFactory(module, contextProvider);
  }

  public static WifiManager provideValue(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiManager(context));
  }
}
