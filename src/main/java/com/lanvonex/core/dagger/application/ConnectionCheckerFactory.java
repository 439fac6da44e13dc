/*
 * Dagger factory that produces a PlayServicesChecker by asking
 * ApplicationModule.provideConnectionChecker to combine a Context and the GoogleApiAvailability
 * instance. get() resolves both providers on each call and hands them to the static provideValue,
 * which also serves callers that already hold the values.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionCheckerFactory implements Factory<PlayServicesChecker> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GoogleApiAvailability> googleApiAvailabilityProvider;

  public ConnectionCheckerFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<GoogleApiAvailability> googleApiAvailabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.googleApiAvailabilityProvider = googleApiAvailabilityProvider;
  }

  @Override
  public PlayServicesChecker get() {
    return provideValue(module, contextProvider.get(), googleApiAvailabilityProvider.get());
  }

  public static ConnectionCheckerFactory create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<GoogleApiAvailability> googleApiAvailabilityProvider) {
    return new ConnectionCheckerFactory(module, contextProvider, googleApiAvailabilityProvider);
  }

  public static PlayServicesChecker provideValue(ApplicationModule instance, Context context,
      GoogleApiAvailability googleApiAvailability) {
    // The null check turns a null from the module into an immediate failure naming a non-nullable
    // provides method, rather than a later NullPointerException in a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionChecker(context, googleApiAvailability));
  }
}
