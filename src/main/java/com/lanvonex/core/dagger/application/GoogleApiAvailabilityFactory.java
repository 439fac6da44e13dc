/*
 * Dagger factory whose get() and static provideValue both return
 * ApplicationModule.provideGoogleApiAvailability(), the Play Services singleton, after a non-null
 * check. Because the module returns the shared instance, repeated get() calls yield the same
 * object.
 */
package com.lanvonex.core.dagger.application;

import com.google.android.gms.common.GoogleApiAvailability;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleApiAvailabilityFactory implements Factory<GoogleApiAvailability> {
  private final ApplicationModule module;

  public GoogleApiAvailabilityFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GoogleApiAvailability get() {
    return provideValue(module);
  }

  public static GoogleApiAvailabilityFactory create(ApplicationModule module) {
    return new GoogleApiAvailabilityFactory(module);
  }

  public static GoogleApiAvailability provideValue(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleApiAvailability());
  }
}
