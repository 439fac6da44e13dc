package app.remoteplayer;

import com.lanvonex.core.player.PlayerStateProvider;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.mobile.cast.CastHelper;

import app.config.AppPreferences;
import app.config.LocalStore;

import ql.a_2;

import vj.e_2;

/**
 * Builds a new RemotePlayerController on every get call, pulling each dependency from its provider
 * at that moment.
 */
public final class RemotePlayerControllerFactory implements e_2<RemotePlayerController> {
  private final a_2<WatchManager> apiServiceProvider;

  private final a_2<CastHelper> castPlayerProvider;

  private final a_2<PlayerStateProvider> playerStatusProvider;

  private final a_2<AppPreferences> historyRepositoryProvider;

  private final a_2<CastCoordinator> jalneNixManagerProvider;

  private final a_2<LocalStore> playbackTrackerProvider;

  public RemotePlayerControllerFactory(
      a_2<WatchManager> apiServiceProvider,
      a_2<CastHelper> castPlayerProvider,
      a_2<PlayerStateProvider> playerStatusProvider,
      a_2<AppPreferences> historyRepositoryProvider,
      a_2<CastCoordinator> jalneNixManagerProvider,
      a_2<LocalStore> playbackTrackerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.castPlayerProvider = castPlayerProvider;
    this.playerStatusProvider = playerStatusProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.jalneNixManagerProvider = jalneNixManagerProvider;
    this.playbackTrackerProvider = playbackTrackerProvider;
  }

  /**
   * Only wraps the providers; no dependency is resolved until get is called.
   */
  public static RemotePlayerControllerFactory newInstance(
      a_2<WatchManager> apiServiceProvider,
      a_2<CastHelper> castPlayerProvider,
      a_2<PlayerStateProvider> playerStatusProvider,
      a_2<AppPreferences> historyRepositoryProvider,
      a_2<CastCoordinator> jalneNixManagerProvider,
      a_2<LocalStore> playbackTrackerProvider) {
    return new RemotePlayerControllerFactory(
        apiServiceProvider,
        castPlayerProvider,
        playerStatusProvider,
        historyRepositoryProvider,
        jalneNixManagerProvider,
        playbackTrackerProvider);
  }

  /**
   * Constructs the controller directly from resolved dependencies, bypassing the providers.
   */
  public static RemotePlayerController provideInstance(
      WatchManager apiService,
      CastHelper castPlayer,
      PlayerStateProvider playerStatus,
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
    // The providers are resolved in constructor-argument order, so the order here must match the
    // controller's constructor.
    return provideInstance(
        apiServiceProvider.get(),
        castPlayerProvider.get(),
        playerStatusProvider.get(),
        historyRepositoryProvider.get(),
        jalneNixManagerProvider.get(),
        playbackTrackerProvider.get());
  }
}
