/*
 * Produces the configurer function for a PaElvaviaTrackerConfigBuilder by calling
 * TrackingModule.paTrackerConfigurer with a tracking flag, an AppInfo, a function over
 * PaElvaviaTrackerParamsBuilder, ConfigValues and a ZTrackerLogger. get resolves the five
 * providers and calls the static provide. The returned value is a function, and this class only
 * returns it and never applies it to a builder.
 */
package com.lanvonex.core.dagger.application;

import kotlin.jvm.functions.Function1;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams;
import common.AppInfo;
import config2.ConfigValues;
import logging.ZTrackerLogger;
import okhttp3.Interceptor;
import javax.inject.Provider;
import kotlin.Unit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the configurer value typed Function1<...ConfigBuilder<Interceptor>, Unit> that paTrackerConfigurer
 * returns. Its enabled flag comes from the Boolean binding, which TrackingEnabledFactory can
 * supply.
 */
public final class PlayerTrackerFactory implements Factory<Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<Interceptor>, Unit>> {
  /**
   * This is a TrackingModule, not an ApplicationModule; TrackingEnabledFactory uses the same
   * module type.
   */
  private final TrackingModule module;

  /**
   * A boxed Boolean that get unboxes into the boolean parameter of provide. If this provider
   * returns null, the unboxing throws a NullPointerException before the module is called.
   */
  private final Provider<Boolean> trackingEnabledProvider;

  private final Provider<AppInfo> settingsProvider;

  /**
   * A function over PaElvaviaTrackerParamsBuilder, passed through untouched as the listener
   * argument; this factory neither calls it nor wraps it.
   */
  private final Provider<Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, Unit>> listenerProvider;

  private final Provider<ConfigValues> sessionProvider;

  private final Provider<ZTrackerLogger> bridgeProvider;

  public PlayerTrackerFactory(TrackingModule module, Provider<Boolean> trackingEnabledProvider,
      Provider<AppInfo> settingsProvider,
      Provider<Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, Unit>> listenerProvider,
      Provider<ConfigValues> sessionProvider, Provider<ZTrackerLogger> bridgeProvider) {
    this.module = module;
    this.trackingEnabledProvider = trackingEnabledProvider;
    this.settingsProvider = settingsProvider;
    this.listenerProvider = listenerProvider;
    this.sessionProvider = sessionProvider;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<Interceptor>, Unit> get() {
    // All five inputs are resolved on each call, so each request asks the module for the
    // configurer again.
    return provide(module, trackingEnabledProvider.get(), settingsProvider.get(), listenerProvider.get(), sessionProvider.get(), bridgeProvider.get());
  }

  public static PlayerTrackerFactory create(TrackingModule module,
      Provider<Boolean> trackingEnabledProvider, Provider<AppInfo> settingsProvider,
      Provider<Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, Unit>> listenerProvider,
      Provider<ConfigValues> sessionProvider, Provider<ZTrackerLogger> bridgeProvider) {
    return new PlayerTrackerFactory(module, trackingEnabledProvider, settingsProvider, listenerProvider, sessionProvider, bridgeProvider);
  }

  /**
   * The flag, AppInfo, listener, ConfigValues and logger go to paTrackerConfigurer in this order.
   * The result goes through Preconditions.checkNotNullFromProvides.
   */
  public static Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<Interceptor>, Unit> provide(
      TrackingModule instance, boolean trackingEnabled, AppInfo settings,
      Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, Unit> listener, ConfigValues session,
      ZTrackerLogger bridge) {
    return Preconditions.checkNotNullFromProvides(instance.paTrackerConfigurer(trackingEnabled, settings, listener, session, bridge));
  }
}
