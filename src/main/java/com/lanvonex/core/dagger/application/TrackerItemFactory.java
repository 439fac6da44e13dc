/*
 * The configurer input is a Kotlin Function1 over a PaElvaviaTrackerConfig builder typed with
 * okhttp3.Interceptor, and it returns Unit. The module therefore receives a callback to apply to a
 * config builder, not a finished config. get() resolves context, configurer and session manager in
 * that order before provideInstance runs, and a null TrackerItem becomes an exception.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig;
import app.evsano.EvsaNoManager;
import tracker.TrackerItem;

/**
 * Supplies the TrackerItem built by TrackingModule.createPaTracker from a context, a config
 * configurer and the session manager.
 */
public final class TrackerItemFactory implements dagger.internal.Factory<TrackerItem> {
  private final TrackingModule module;

  private final javax.inject.Provider<Context> contextProvider;

  /**
   * The configurer's builder is generic in okhttp3.Interceptor, and Dagger keys include type
   * arguments, so the binding behind this provider must use exactly that type argument.
   */
  private final javax.inject.Provider<kotlin.jvm.functions.Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.Interceptor>, kotlin.Unit>> configurerProvider;

  private final javax.inject.Provider<EvsaNoManager> sessionManagerProvider;

  public TrackerItemFactory(TrackingModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.Interceptor>, kotlin.Unit>> configurerProvider, javax.inject.Provider<EvsaNoManager> sessionManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurerProvider = configurerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static TrackerItemFactory create(TrackingModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.Interceptor>, kotlin.Unit>> configurerProvider, javax.inject.Provider<EvsaNoManager> sessionManagerProvider) {
    return new TrackerItemFactory(module, contextProvider, configurerProvider, sessionManagerProvider);
  }

  public static TrackerItem provideInstance(TrackingModule module, Context context, kotlin.jvm.functions.Function1<PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<okhttp3.Interceptor>, kotlin.Unit> configurer, EvsaNoManager sessionManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPaTracker(context, configurer, sessionManager));
  }

  @Override
  public TrackerItem get() {
    // Each call resolves all three providers and calls createPaTracker again, because no
    // TrackerItem is stored here.
    return provideInstance(module, contextProvider.get(), configurerProvider.get(), sessionManagerProvider.get());
  }
}
