/*
 * Dagger factory for Gson that defers to ApplicationModule.provideGson through the static
 * provideValue, rejecting null; each get() call builds a new Gson through GsonHelper.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final ApplicationModule module;

  public GsonFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideValue(module);
  }

  public static GsonFactory create(ApplicationModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideValue(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
