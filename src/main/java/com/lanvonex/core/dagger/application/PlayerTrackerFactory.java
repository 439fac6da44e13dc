package com.lanvonex.core.dagger.application;

import am.l_2;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams;
import common.AppInfo;
import config2.ConfigValues;
import logging.ZTrackerLogger;
import okhttp3.w_2;
import ql.a_2;
import sl.c0;
import vj.e_2;
import vj.h_2;

/**
 * Factory for the configurer value typed l_2<...ConfigBuilder<w_2>, c0> that paTrackerConfigurer
 * returns. Its enabled flag comes from the Boolean binding, which TrackingEnabledFactory can
 * supply.
 */
public final class PlayerTrackerFactory implements e_2<l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<w_2>, c0>> {
  private final PaTrackerModule module;

  private final a_2<Boolean> trackingEnabledProvider;

  private final a_2<AppInfo> settingsProvider;

  private final a_2<l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, c0>> listenerProvider;

  private final a_2<ConfigValues> sessionProvider;

  private final a_2<ZTrackerLogger> bridgeProvider;

  public PlayerTrackerFactory(PaTrackerModule module, a_2<Boolean> trackingEnabledProvider,
      a_2<AppInfo> settingsProvider,
      a_2<l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, c0>> listenerProvider,
      a_2<ConfigValues> sessionProvider, a_2<ZTrackerLogger> bridgeProvider) {
    this.module = module;
    this.trackingEnabledProvider = trackingEnabledProvider;
    this.settingsProvider = settingsProvider;
    this.listenerProvider = listenerProvider;
    this.sessionProvider = sessionProvider;
    this.bridgeProvider = bridgeProvider;
  }

  /**
   * trackingEnabledProvider yields a Boolean, but provide takes a primitive boolean. A null from
   * that provider would throw NullPointerException during unboxing, before the module is reached.
   */
  @Override
  public l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<w_2>, c0> get() {
    return provide(module, trackingEnabledProvider.get(), settingsProvider.get(), listenerProvider.get(), sessionProvider.get(), bridgeProvider.get());
  }

  public static PlayerTrackerFactory create(PaTrackerModule module,
      a_2<Boolean> trackingEnabledProvider, a_2<AppInfo> settingsProvider,
      a_2<l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, c0>> listenerProvider,
      a_2<ConfigValues> sessionProvider, a_2<ZTrackerLogger> bridgeProvider) {
    return new PlayerTrackerFactory(module, trackingEnabledProvider, settingsProvider, listenerProvider, sessionProvider, bridgeProvider);
  }

  /**
   * The flag, AppInfo, listener, ConfigValues and logger go to paTrackerConfigurer in this order.
   * The result goes through h_2.e.
   */
  public static l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<w_2>, c0> provide(
      PaTrackerModule instance, boolean trackingEnabled, AppInfo settings,
      l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, c0> listener, ConfigValues session,
      ZTrackerLogger bridge) {
    return h_2.e(instance.paTrackerConfigurer(trackingEnabled, settings, listener, session, bridge));
  }
}
