/*
 * Supplies the BridgeTracker that ApplicationModule.provideConnectionTracking builds from seven
 * collaborators, covering connection status, power state, event creation and caching, time,
 * storage and app start. Each dependency arrives as a javax.inject.Provider, so none is obtained
 * until get() runs. get() resolves the providers in declaration order and passes the values to
 * provideInstance, which calls the module and throws if it returns null. Nothing is stored, so
 * repeated get() calls ask the module for a tracker each time.
 */
package com.lanvonex.core.dagger.application;

import app.platform.Clock;
import app.media.AppStartTracker;
import tracking.BridgeTracker;
import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus;
import com.lanvonex.core.tracking.bridge.PowerStateListener;
import com.lanvonex.core.tracking.bridge.TrackingEventCache;
import com.lanvonex.core.tracking.bridge.TrackingEventFactory;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;

public final class BridgeTrackerFactory implements dagger.internal.Factory<BridgeTracker> {
  private final ApplicationModule module;

  private final javax.inject.Provider<InternetConnectionStatus> connectionStatusProvider;

  private final javax.inject.Provider<PowerStateListener> powerStateListenerProvider;

  private final javax.inject.Provider<TrackingEventFactory> trackingEventFactoryProvider;

  private final javax.inject.Provider<Clock> clockProvider;

  private final javax.inject.Provider<BridgeTrackerRepository> repositoryProvider;

  private final javax.inject.Provider<AppStartTracker> appStartTrackerProvider;

  private final javax.inject.Provider<TrackingEventCache> trackingEventCacheProvider;

  /**
   * Only providers are kept, not resolved values, so constructing this factory resolves no
   * dependency; the parameter order must match create(), which forwards its arguments unchanged.
   */
  public BridgeTrackerFactory(ApplicationModule module,
      javax.inject.Provider<InternetConnectionStatus> connectionStatusProvider,
      javax.inject.Provider<PowerStateListener> powerStateListenerProvider,
      javax.inject.Provider<TrackingEventFactory> trackingEventFactoryProvider, javax.inject.Provider<Clock> clockProvider,
      javax.inject.Provider<BridgeTrackerRepository> repositoryProvider,
      javax.inject.Provider<AppStartTracker> appStartTrackerProvider,
      javax.inject.Provider<TrackingEventCache> trackingEventCacheProvider) {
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
      javax.inject.Provider<InternetConnectionStatus> connectionStatusProvider,
      javax.inject.Provider<PowerStateListener> powerStateListenerProvider,
      javax.inject.Provider<TrackingEventFactory> trackingEventFactoryProvider, javax.inject.Provider<Clock> clockProvider,
      javax.inject.Provider<BridgeTrackerRepository> repositoryProvider,
      javax.inject.Provider<AppStartTracker> appStartTrackerProvider,
      javax.inject.Provider<TrackingEventCache> trackingEventCacheProvider) {
    return new BridgeTrackerFactory(module, connectionStatusProvider, powerStateListenerProvider, trackingEventFactoryProvider, clockProvider, repositoryProvider, appStartTrackerProvider, trackingEventCacheProvider);
  }

  /**
   * This static entry takes values that are already resolved and passes them to
   * provideConnectionTracking in its own parameter order, so any reordering of the module method's
   * signature has to be mirrored here.
   */
  public static BridgeTracker provideInstance(ApplicationModule module,
      InternetConnectionStatus connectionStatus, PowerStateListener powerStateListener,
      TrackingEventFactory trackingEventFactory, Clock clock, BridgeTrackerRepository repository,
      AppStartTracker appStartTracker, TrackingEventCache trackingEventCache) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideConnectionTracking(connectionStatus, powerStateListener, trackingEventFactory, clock, repository, appStartTracker, trackingEventCache));
  }

  @Override
  public BridgeTracker get() {
    // Java evaluates these get() calls left to right, so if one provider throws, the later ones
    // are never resolved and the module method is not reached.
    return provideInstance(module, connectionStatusProvider.get(), powerStateListenerProvider.get(), trackingEventFactoryProvider.get(), clockProvider.get(), repositoryProvider.get(), appStartTrackerProvider.get(), trackingEventCacheProvider.get());
  }
}
