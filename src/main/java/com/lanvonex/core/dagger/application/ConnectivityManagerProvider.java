/*
 * Supplies the Android ConnectivityManager by passing the resolved Context to
 * ApplicationModule.provideConnectivityManager. get() resolves the Context on each call and goes
 * through the static provide.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityManagerProvider implements Factory<ConnectivityManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityManagerProvider(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provide(module, contextProvider.get());
  }

  public static ConnectivityManagerProvider create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityManagerProvider(module, contextProvider);
  }

  /**
   * A null from provideConnectivityManager ends in a NullPointerException here, so injected
   * ConnectivityManager fields are never null.
   */
  public static ConnectivityManager provide(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(context));
  }
}
