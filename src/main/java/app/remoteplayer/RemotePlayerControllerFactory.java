/*
 * Implements a Dagger Factory that builds RemotePlayerController from six Providers given at
 * construction. get() calls each provider in constructor-argument order at that moment and passes
 * the results to provideInstance. This class caches nothing, so every get() builds a new
 * controller from whatever the providers return. newInstance only wraps the providers.
 */
package app.remoteplayer;

import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.mobile.cast.CastHelper;

import app.config.AppPreferences;
import app.config.LocalStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RemotePlayerControllerFactory implements Factory<RemotePlayerController> {
  private final Provider<WatchManager> apiServiceProvider;

  private final Provider<CastHelper> castPlayerProvider;

  private final Provider<LanvonexPlayerControl> playerStatusProvider;

  private final Provider<AppPreferences> historyRepositoryProvider;

  private final Provider<CastCoordinator> jalneNixManagerProvider;

  private final Provider<LocalStore> playbackTrackerProvider;

  public RemotePlayerControllerFactory(
      Provider<WatchManager> apiServiceProvider,
      Provider<CastHelper> castPlayerProvider,
      Provider<LanvonexPlayerControl> playerStatusProvider,
      Provider<AppPreferences> historyRepositoryProvider,
      Provider<CastCoordinator> jalneNixManagerProvider,
      Provider<LocalStore> playbackTrackerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.castPlayerProvider = castPlayerProvider;
    this.playerStatusProvider = playerStatusProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.jalneNixManagerProvider = jalneNixManagerProvider;
    this.playbackTrackerProvider = playbackTrackerProvider;
  }

  /**
   * Only stores the six providers. Nothing is resolved until get() is called.
   */
  public static RemotePlayerControllerFactory newInstance(
      Provider<WatchManager> apiServiceProvider,
      Provider<CastHelper> castPlayerProvider,
      Provider<LanvonexPlayerControl> playerStatusProvider,
      Provider<AppPreferences> historyRepositoryProvider,
      Provider<CastCoordinator> jalneNixManagerProvider,
      Provider<LocalStore> playbackTrackerProvider) {
    return new RemotePlayerControllerFactory(
        apiServiceProvider,
        castPlayerProvider,
        playerStatusProvider,
        historyRepositoryProvider,
        jalneNixManagerProvider,
        playbackTrackerProvider);
  }

  /**
   * Builds a controller from already-resolved values, bypassing the providers, so it can be called
   * with instances the caller supplies directly.
   */
  public static RemotePlayerController provideInstance(
      WatchManager apiService,
      CastHelper castPlayer,
      LanvonexPlayerControl playerStatus,
      AppPreferences historyRepository,
      CastCoordinator jalneNixManager,
      LocalStore playbackTracker) {
    return new RemotePlayerController(
        apiService,
        castPlayer,
        playerStatus,
        historyRepository,
        jalneNixManager,
        playbackTracker);
  }

  @Override
  public RemotePlayerController get() {
    return provideInstance(
        apiServiceProvider.get(),
        castPlayerProvider.get(),
        playerStatusProvider.get(),
        historyRepositoryProvider.get(),
        jalneNixManagerProvider.get(),
        playbackTrackerProvider.get());
  }
}
