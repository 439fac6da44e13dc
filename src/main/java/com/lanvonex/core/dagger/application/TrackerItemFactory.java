package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig;
import session.EvsaNoManager;
import tracker.TrackerItem;

/**
 * Supplies the TrackerItem built by PaTrackerModule.createPaTracker from a context, a config
 * configurer and the session manager.
 */
public final class TrackerItemFactory implements vj.e_2<TrackerItem> {
  private final PaTrackerModule module;

  private final ql.a_2<Context> contextProvider;

  private final ql.a_2<am.l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.w_2>, sl.c0>> configurerProvider;

  private final ql.a_2<EvsaNoManager> sessionManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   */
  public TrackerItemFactory(PaTrackerModule module, ql.a_2<Context> contextProvider, ql.a_2<am.l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.w_2>, sl.c0>> configurerProvider, ql.a_2<EvsaNoManager> sessionManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurerProvider = configurerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static TrackerItemFactory create(PaTrackerModule module, ql.a_2<Context> contextProvider, ql.a_2<am.l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.w_2>, sl.c0>> configurerProvider, ql.a_2<EvsaNoManager> sessionManagerProvider) {
    return new TrackerItemFactory(module, contextProvider, configurerProvider, sessionManagerProvider);
  }

  /**
   * Static so callers that already hold the three dependencies can build the tracker without a
   * factory instance.
   */
  public static TrackerItem provideInstance(PaTrackerModule module, Context context, am.l_2<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.w_2>, sl.c0> configurer, EvsaNoManager sessionManager) {
    return vj.h_2.e(module.createPaTracker(context, configurer, sessionManager));
  }

  @Override
  public TrackerItem get() {
    // Every call resolves all three providers again and calls the module again, so whether the
    // tracker is shared depends on the providers and the module.
    return provideInstance(module, contextProvider.get(), configurerProvider.get(), sessionManagerProvider.get());
  }
}
