/*
 * Produces an SsoUser from a Context and an SsoManager through
 * ApplicationModule.provideSsoInitializer. The SsoManager input is itself a binding, of the type
 * SsoManagerFactory produces. get resolves both providers and calls the static provide.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.ssomanager.SsoManager;
import com.lanvonex.ssomanager.SsoUser;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SsoClientFactory implements Factory<SsoUser> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SsoManager> ssoManagerProvider;

  public SsoClientFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<SsoManager> ssoManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ssoManagerProvider = ssoManagerProvider;
  }

  @Override
  public SsoUser get() {
    // Context is resolved before SsoManager, so if both providers do work on get, the Context side
    // runs first. A failure in either stops the call before the module is reached.
    return provide(module, contextProvider.get(), ssoManagerProvider.get());
  }

  public static SsoClientFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<SsoManager> ssoManagerProvider) {
    return new SsoClientFactory(module, contextProvider, ssoManagerProvider);
  }

  /**
   * This delegates to provideSsoInitializer. The returned value is typed SsoUser and goes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static SsoUser provide(ApplicationModule instance, Context context,
      SsoManager ssoManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSsoInitializer(context, ssoManager));
  }
}
