/*
 * Bridges a CastCoordinator to the CastWrapper binding via CastModule2.createCastPlayer, with
 * static create and provide for the generated component and get() for injection sites.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.jalnenix.CastCoordinator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for CastWrapper that wraps a CastCoordinator through CastModule2. The coordinator is
 * taken from its provider on each call.
 */
public final class JalneNixProvider implements Factory<CastWrapper> {
  private final CastModule2 module;

  private final Provider<CastCoordinator> jalneNixProvider;

  public JalneNixProvider(CastModule2 module, Provider<CastCoordinator> jalneNixProvider) {
    this.module = module;
    this.jalneNixProvider = jalneNixProvider;
  }

  @Override
  public CastWrapper get() {
    return provide(module, jalneNixProvider.get());
  }

  public static JalneNixProvider create(CastModule2 module,
      Provider<CastCoordinator> jalneNixProvider) {
    return new JalneNixProvider(module, jalneNixProvider);
  }

  /**
   * Rejects a null from createCastPlayer with a NullPointerException; the coordinator is passed
   * through as given.
   */
  public static CastWrapper provide(CastModule2 instance, CastCoordinator jalneNix) {
    return Preconditions.checkNotNullFromProvides(instance.createCastPlayer(jalneNix));
  }
}
