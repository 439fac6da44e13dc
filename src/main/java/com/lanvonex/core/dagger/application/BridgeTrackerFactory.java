package com.lanvonex.core.dagger.application;

import app.platform.Clock;
import app.media.AppStartTracker;
import bridgetracking.BridgeTracker;
import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus;
import com.lanvonex.core.tracking.bridge.PowerStateListener;
import com.lanvonex.core.tracking.bridge.TrackingEventCache;
import com.lanvonex.core.tracking.bridge.TrackingEventFactory;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;

/**
 * Supplies BridgeTracker from ApplicationModule.provideConnectionTracking, using seven
 * dependencies that cover connectivity, power state, event creation, time, storage, app start and
 * event caching.
 */
public final class BridgeTrackerFactory implements vj.e_2<BridgeTracker> {
  private final ApplicationModule module;

  private final ql.a_2<InternetConnectionStatus> connectionStatusProvider;

  private final ql.a_2<PowerStateListener> powerStateListenerProvider;

  private final ql.a_2<TrackingEventFactory> trackingEventFactoryProvider;

  private final ql.a_2<Clock> clockProvider;

  private final ql.a_2<BridgeTrackerRepository> repositoryProvider;

  private final ql.a_2<AppStartTracker> appStartTrackerProvider;

  private final ql.a_2<TrackingEventCache> trackingEventCacheProvider;

  /**
   * Stores the seven providers and the module; nothing is resolved until get() runs.
   */
  public BridgeTrackerFactory(ApplicationModule module,
      ql.a_2<InternetConnectionStatus> connectionStatusProvider,
      ql.a_2<PowerStateListener> powerStateListenerProvider,
      ql.a_2<TrackingEventFactory> trackingEventFactoryProvider, ql.a_2<Clock> clockProvider,
      ql.a_2<BridgeTrackerRepository> repositoryProvider,
      ql.a_2<AppStartTracker> appStartTrackerProvider,
      ql.a_2<TrackingEventCache> trackingEventCacheProvider) {
    this.module = module;
    this.connectionStatusProvider = connectionStatusProvider;
    this.powerStateListenerProvider = powerStateListenerProvider;
    this.trackingEventFactoryProvider = trackingEventFactoryProvider;
    this.clockProvider = clockProvider;
    this.repositoryProvider = repositoryProvider;
    this.appStartTrackerProvider = appStartTrackerProvider;
    this.trackingEventCacheProvider = trackingEventCacheProvider;
  }

  public static BridgeTrackerFactory create(ApplicationModule module,
      ql.a_2<InternetConnectionStatus> connectionStatusProvider,
      ql.a_2<PowerStateListener> powerStateListenerProvider,
      ql.a_2<TrackingEventFactory> trackingEventFactoryProvider, ql.a_2<Clock> clockProvider,
      ql.a_2<BridgeTrackerRepository> repositoryProvider,
      ql.a_2<AppStartTracker> appStartTrackerProvider,
      ql.a_2<TrackingEventCache> trackingEventCacheProvider) {
    return new BridgeTrackerFactory(module, connectionStatusProvider, powerStateListenerProvider, trackingEventFactoryProvider, clockProvider, repositoryProvider, appStartTrackerProvider, trackingEventCacheProvider);
  }

  /**
   * The argument order must match provideConnectionTracking: connection status, power state
   * listener, event factory, clock, repository, app start tracker, event cache. All seven types
   * differ, so the compiler rejects a swap.
   */
  public static BridgeTracker provideInstance(ApplicationModule module,
      InternetConnectionStatus connectionStatus, PowerStateListener powerStateListener,
      TrackingEventFactory trackingEventFactory, Clock clock, BridgeTrackerRepository repository,
      AppStartTracker appStartTracker, TrackingEventCache trackingEventCache) {
    return vj.h_2.e(module.provideConnectionTracking(connectionStatus, powerStateListener, trackingEventFactory, clock, repository, appStartTracker, trackingEventCache));
  }

  @Override
  public BridgeTracker get() {
    // Resolves every provider on each call, so each call may build a new tracker with new
    // dependencies unless those providers are scoped.
    return provideInstance(module, connectionStatusProvider.get(), powerStateListenerProvider.get(), trackingEventFactoryProvider.get(), clockProvider.get(), repositoryProvider.get(), appStartTrackerProvider.get(), trackingEventCacheProvider.get());
  }
}
