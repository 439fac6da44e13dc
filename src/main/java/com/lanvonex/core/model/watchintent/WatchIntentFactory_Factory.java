/*
 * Wires all 33 collaborators that WatchIntentFactory needs: preferences, channel and connectivity
 * sources, a params validator, ZapiService2 and WatchApi, eight factories for live, recording,
 * replay, timeshift, trailer, movie, episode and offline-recording playback, and the managers and
 * use cases that follow. The constructor and create() only store providers, so nothing is fetched
 * until get(). get() asks each provider once, in declaration order, and passes the values by
 * position to newInstance(), which calls the WatchIntentFactory constructor. The fields, the
 * constructor, create() and newInstance() all keep that order, so a change to the target
 * constructor must be repeated in all four places.
 */
package com.lanvonex.core.model.watchintent;

import api.WatchApi;

import cast.CastStateProvider;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.pin.PinManager;
import com.lanvonex.core.player.StreamConfigSelector;
import com.lanvonex.core.provider.AdIdGenerator;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.views.ads.GetPauseAdUseCase;
import com.lanvonex.core.views.ads.Gt12ViewStateUseCase;
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager;
import com.lanvonex.tcf.TcfManager;

import common.AppInfo;
import common.LongDivider;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;

import connectivity.ConnectivityProvider;

import dagger.internal.Factory;

import factory.ChannelFieldProvider;
import factory.ChannelsDataSource;

import javax.inject.Provider;

import app.evsano.EvsaNoManager;

import app.watch.source.LivePlaybackParams;
import app.watch.source.OfflineLocalRecordingPlaybackParams;
import app.watch.source.RecordingSource;
import app.watch.source.ReplaySource;
import app.watch.source.TimeshiftPlayable;
import app.watch.source.TimeshiftSource;
import app.watch.source.VodEpisodePlayable;
import app.watch.source.VodMoviePlayable;
import app.watch.source.VodTrailerPlaybackParams;

import storage.StorageInfo;

/**
 * Unlike the no-argument factories in this package, this one keeps no shared instance. create()
 * returns a new factory each time, and each get() returns a new WatchIntentFactory. Whether the
 * injected objects are shared depends only on how their providers are bound.
 */
public final class WatchIntentFactory_Factory implements Factory<WatchIntentFactory> {
  /**
   * Supplies AppPreferences, the first argument in every parameter list of this class.
   */
  private final Provider<AppPreferences> appPrefsProvider;

  private final Provider<ChannelsDataSource> channelsDataSourceProvider;

  private final Provider<ConnectivityProvider> connectivityProvider;

  /**
   * Supplies the validator. Its own factory in this document also takes ChannelsDataSource,
   * ConnectivityProvider and ChannelFieldProvider, which this class also takes directly.
   */
  private final Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider;

  /**
   * Supplies a ZapiService2. The field name says interface, but the value is passed unchanged as
   * the fifth constructor argument.
   */
  private final Provider<ZapiService2> zapiInterfaceProvider;

  /**
   * Supplies a WatchApi, passed sixth, right after the ZapiService2 value.
   */
  private final Provider<WatchApi> zapiV3InterfaceProvider;

  /**
   * This field and the next seven each supply a factory for one kind of playback params or
   * playable, from live through offline local recording. Together they fill constructor positions
   * seven to fourteen.
   */
  private final Provider<LivePlaybackParams.LivePlaybackParamsFactory> livePlayableFactoryProvider;

  private final Provider<RecordingSource.RecordingSourceFactory> recordingPlayableFactoryProvider;

  private final Provider<ReplaySource.ReplaySourceFactory> replayPlayableFactoryProvider;

  private final Provider<TimeshiftPlayable.TimeshiftPlayableFactory> timeshiftPlayableFactoryProvider;

  private final Provider<VodTrailerPlaybackParams.Factory> vodTrailerPlayableFactoryProvider;

  private final Provider<VodMoviePlayable.VodMoviePlayableFactory> vodMoviePlayableFactoryProvider;

  private final Provider<VodEpisodePlayable.VodEpisodePlayableFactory> vodEpisodePlayableFactoryProvider;

  private final Provider<OfflineLocalRecordingPlaybackParams.Factory> localRecordingPlayableFactoryProvider;

  /**
   * Supplies ChannelFieldProvider at position fifteen, just after the eight playback factories.
   */
  private final Provider<ChannelFieldProvider> channelFieldProvider;

  /**
   * This type has no import, so it is written with its package prefix everywhere it appears in
   * this class.
   */
  private final Provider<download.DownloadDataSourceProvider> downloadDataSourceProvider;

  /**
   * Supplies an AndroidOsProvider, passed seventeenth.
   */
  private final Provider<AndroidOsProvider> androidOSProvider;

  /**
   * Supplies an ExternalLinkTenantConfig, which newInstance() names externalLinkTenantConfig
   * rather than variant.
   */
  private final Provider<ExternalLinkTenantConfig> variantProvider;

  /**
   * Supplies a CastStateProvider, not a storage manager; newInstance() receives it as
   * lpvrCastStateProvider.
   */
  private final Provider<CastStateProvider> lpvrStorageManagerProvider;

  /**
   * Supplies the TimeshiftSource factory, which is separate from the TimeshiftPlayable factory
   * held earlier. Both reach the constructor, at positions ten and twenty.
   */
  private final Provider<TimeshiftSource.TimeshiftSourceFactory> lpvrTimeshiftPlayableFactoryProvider;

  /**
   * Supplies a StorageInfo under the name diskInfo.
   */
  private final Provider<StorageInfo> diskInfoProvider;

  /**
   * Supplies a LongDivider; the name memoryDuration is kept through to newInstance().
   */
  private final Provider<LongDivider> memoryDurationProvider;

  /**
   * Supplies a PinManager, passed on as checkPinUseCase.
   */
  private final Provider<PinManager> checkPinUseCaseProvider;

  /**
   * Supplies the ProgressRepository at position twenty-four.
   */
  private final Provider<ProgressRepository> progressRepositoryProvider;

  /**
   * Supplies an EvsaNoManager, which newInstance() receives under the name sessionManager.
   */
  private final Provider<EvsaNoManager> evsaNoManagerProvider;

  /**
   * Supplies a Gt12ViewStateUseCase. This provider and the GetPauseAdUseCase provider below fill
   * positions twenty-six and twenty-seven.
   */
  private final Provider<Gt12ViewStateUseCase> getGt12StateUseCaseProvider;

  private final Provider<GetPauseAdUseCase> getPauseAdUseCaseProvider;

  /**
   * Supplies an AdIdGenerator; newInstance() calls the parameter adIdGenerator.
   */
  private final Provider<AdIdGenerator> adIdProvider;

  /**
   * Supplies a TcfManager at position twenty-nine.
   */
  private final Provider<TcfManager> tcfManagerProvider;

  /**
   * Supplies an AppInfo, named buildConfig in newInstance().
   */
  private final Provider<AppInfo> buildConfigProvider;

  /**
   * Supplies a CastWrapper, injected as a separate object from the CastStateProvider above, at
   * position thirty-one.
   */
  private final Provider<CastWrapper> castWrapperProvider;

  /**
   * Supplies the PlaybackCapabilitiesManager at position thirty-two.
   */
  private final Provider<PlaybackCapabilitiesManager> playbackCapabilitiesManagerProvider;

  /**
   * Supplies a StreamConfigSelector, the last constructor argument, at position thirty-three.
   */
  private final Provider<StreamConfigSelector> streamingConfigurationManagerProvider;

  /**
   * Only stores the providers and calls none of them, so building this factory creates no
   * dependencies. A null provider is not checked here; it would throw only when get() reaches it.
   */
  public WatchIntentFactory_Factory(Provider<AppPreferences> appPrefsProvider,
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<ConnectivityProvider> connectivityProvider,
      Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider,
      Provider<ZapiService2> zapiInterfaceProvider,
      Provider<WatchApi> zapiV3InterfaceProvider,
      Provider<LivePlaybackParams.LivePlaybackParamsFactory> livePlayableFactoryProvider,
      Provider<RecordingSource.RecordingSourceFactory> recordingPlayableFactoryProvider,
      Provider<ReplaySource.ReplaySourceFactory> replayPlayableFactoryProvider,
      Provider<TimeshiftPlayable.TimeshiftPlayableFactory> timeshiftPlayableFactoryProvider,
      Provider<VodTrailerPlaybackParams.Factory> vodTrailerPlayableFactoryProvider,
      Provider<VodMoviePlayable.VodMoviePlayableFactory> vodMoviePlayableFactoryProvider,
      Provider<VodEpisodePlayable.VodEpisodePlayableFactory> vodEpisodePlayableFactoryProvider,
      Provider<OfflineLocalRecordingPlaybackParams.Factory> localRecordingPlayableFactoryProvider,
      Provider<ChannelFieldProvider> channelFieldProvider,
      Provider<download.DownloadDataSourceProvider> downloadDataSourceProvider,
      Provider<AndroidOsProvider> androidOSProvider,
      Provider<ExternalLinkTenantConfig> variantProvider,
      Provider<CastStateProvider> lpvrStorageManagerProvider,
      Provider<TimeshiftSource.TimeshiftSourceFactory> lpvrTimeshiftPlayableFactoryProvider,
      Provider<StorageInfo> diskInfoProvider,
      Provider<LongDivider> memoryDurationProvider,
      Provider<PinManager> checkPinUseCaseProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<EvsaNoManager> evsaNoManagerProvider,
      Provider<Gt12ViewStateUseCase> getGt12StateUseCaseProvider,
      Provider<GetPauseAdUseCase> getPauseAdUseCaseProvider,
      Provider<AdIdGenerator> adIdProvider,
      Provider<TcfManager> tcfManagerProvider,
      Provider<AppInfo> buildConfigProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PlaybackCapabilitiesManager> playbackCapabilitiesManagerProvider,
      Provider<StreamConfigSelector> streamingConfigurationManagerProvider) {
    // The assignments follow the parameter order one to one. Every field is final, so the set of
    // providers is fixed once the constructor returns.
    this.appPrefsProvider = appPrefsProvider;
    this.channelsDataSourceProvider = channelsDataSourceProvider;
    this.connectivityProvider = connectivityProvider;
    this.watchIntentParamsValidatorProvider = watchIntentParamsValidatorProvider;
    this.zapiInterfaceProvider = zapiInterfaceProvider;
    this.zapiV3InterfaceProvider = zapiV3InterfaceProvider;
    this.livePlayableFactoryProvider = livePlayableFactoryProvider;
    this.recordingPlayableFactoryProvider = recordingPlayableFactoryProvider;
    this.replayPlayableFactoryProvider = replayPlayableFactoryProvider;
    this.timeshiftPlayableFactoryProvider = timeshiftPlayableFactoryProvider;
    this.vodTrailerPlayableFactoryProvider = vodTrailerPlayableFactoryProvider;
    this.vodMoviePlayableFactoryProvider = vodMoviePlayableFactoryProvider;
    this.vodEpisodePlayableFactoryProvider = vodEpisodePlayableFactoryProvider;
    this.localRecordingPlayableFactoryProvider = localRecordingPlayableFactoryProvider;
    this.channelFieldProvider = channelFieldProvider;
    this.downloadDataSourceProvider = downloadDataSourceProvider;
    this.androidOSProvider = androidOSProvider;
    this.variantProvider = variantProvider;
    this.lpvrStorageManagerProvider = lpvrStorageManagerProvider;
    this.lpvrTimeshiftPlayableFactoryProvider = lpvrTimeshiftPlayableFactoryProvider;
    this.diskInfoProvider = diskInfoProvider;
    this.memoryDurationProvider = memoryDurationProvider;
    this.checkPinUseCaseProvider = checkPinUseCaseProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.evsaNoManagerProvider = evsaNoManagerProvider;
    this.getGt12StateUseCaseProvider = getGt12StateUseCaseProvider;
    this.getPauseAdUseCaseProvider = getPauseAdUseCaseProvider;
    this.adIdProvider = adIdProvider;
    this.tcfManagerProvider = tcfManagerProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.playbackCapabilitiesManagerProvider = playbackCapabilitiesManagerProvider;
    this.streamingConfigurationManagerProvider = streamingConfigurationManagerProvider;
  }

  /**
   * Runs on each request for a WatchIntentFactory and returns a new one every time; this class
   * caches nothing.
   */
  @Override
  public WatchIntentFactory get() {
    // Java evaluates these arguments left to right, so providers are asked in field order,
    // appPrefs first and streamingConfigurationManager last. If one throws, the later providers
    // are never asked and no WatchIntentFactory is built.
    return newInstance(appPrefsProvider.get(), channelsDataSourceProvider.get(), connectivityProvider.get(), watchIntentParamsValidatorProvider.get(), zapiInterfaceProvider.get(), zapiV3InterfaceProvider.get(), livePlayableFactoryProvider.get(), recordingPlayableFactoryProvider.get(), replayPlayableFactoryProvider.get(), timeshiftPlayableFactoryProvider.get(), vodTrailerPlayableFactoryProvider.get(), vodMoviePlayableFactoryProvider.get(), vodEpisodePlayableFactoryProvider.get(), localRecordingPlayableFactoryProvider.get(), channelFieldProvider.get(), downloadDataSourceProvider.get(), androidOSProvider.get(), variantProvider.get(), lpvrStorageManagerProvider.get(), lpvrTimeshiftPlayableFactoryProvider.get(), diskInfoProvider.get(), memoryDurationProvider.get(), checkPinUseCaseProvider.get(), progressRepositoryProvider.get(), evsaNoManagerProvider.get(), getGt12StateUseCaseProvider.get(), getPauseAdUseCaseProvider.get(), adIdProvider.get(), tcfManagerProvider.get(), buildConfigProvider.get(), castWrapperProvider.get(), playbackCapabilitiesManagerProvider.get(), streamingConfigurationManagerProvider.get());
  }

  /**
   * Static entry point that returns a new factory over the given providers on each call. Its
   * parameters keep the same 33-slot order as the constructor.
   */
  public static WatchIntentFactory_Factory create(Provider<AppPreferences> appPrefsProvider,
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<ConnectivityProvider> connectivityProvider,
      Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider,
      Provider<ZapiService2> zapiInterfaceProvider,
      Provider<WatchApi> zapiV3InterfaceProvider,
      Provider<LivePlaybackParams.LivePlaybackParamsFactory> livePlayableFactoryProvider,
      Provider<RecordingSource.RecordingSourceFactory> recordingPlayableFactoryProvider,
      Provider<ReplaySource.ReplaySourceFactory> replayPlayableFactoryProvider,
      Provider<TimeshiftPlayable.TimeshiftPlayableFactory> timeshiftPlayableFactoryProvider,
      Provider<VodTrailerPlaybackParams.Factory> vodTrailerPlayableFactoryProvider,
      Provider<VodMoviePlayable.VodMoviePlayableFactory> vodMoviePlayableFactoryProvider,
      Provider<VodEpisodePlayable.VodEpisodePlayableFactory> vodEpisodePlayableFactoryProvider,
      Provider<OfflineLocalRecordingPlaybackParams.Factory> localRecordingPlayableFactoryProvider,
      Provider<ChannelFieldProvider> channelFieldProvider,
      Provider<download.DownloadDataSourceProvider> downloadDataSourceProvider,
      Provider<AndroidOsProvider> androidOSProvider, Provider<ExternalLinkTenantConfig> variantProvider,
      Provider<CastStateProvider> lpvrStorageManagerProvider,
      Provider<TimeshiftSource.TimeshiftSourceFactory> lpvrTimeshiftPlayableFactoryProvider,
      Provider<StorageInfo> diskInfoProvider, Provider<LongDivider> memoryDurationProvider,
      Provider<PinManager> checkPinUseCaseProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<EvsaNoManager> evsaNoManagerProvider,
      Provider<Gt12ViewStateUseCase> getGt12StateUseCaseProvider,
      Provider<GetPauseAdUseCase> getPauseAdUseCaseProvider, Provider<AdIdGenerator> adIdProvider,
      Provider<TcfManager> tcfManagerProvider, Provider<AppInfo> buildConfigProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PlaybackCapabilitiesManager> playbackCapabilitiesManagerProvider,
      Provider<StreamConfigSelector> streamingConfigurationManagerProvider) {
    // Passes the providers through unchanged, without calling get() on any of them.
    return new WatchIntentFactory_Factory(appPrefsProvider, channelsDataSourceProvider, connectivityProvider, watchIntentParamsValidatorProvider, zapiInterfaceProvider, zapiV3InterfaceProvider, livePlayableFactoryProvider, recordingPlayableFactoryProvider, replayPlayableFactoryProvider, timeshiftPlayableFactoryProvider, vodTrailerPlayableFactoryProvider, vodMoviePlayableFactoryProvider, vodEpisodePlayableFactoryProvider, localRecordingPlayableFactoryProvider, channelFieldProvider, downloadDataSourceProvider, androidOSProvider, variantProvider, lpvrStorageManagerProvider, lpvrTimeshiftPlayableFactoryProvider, diskInfoProvider, memoryDurationProvider, checkPinUseCaseProvider, progressRepositoryProvider, evsaNoManagerProvider, getGt12StateUseCaseProvider, getPauseAdUseCaseProvider, adIdProvider, tcfManagerProvider, buildConfigProvider, castWrapperProvider, playbackCapabilitiesManagerProvider, streamingConfigurationManagerProvider);
  }

  /**
   * Builds a WatchIntentFactory directly from ready objects and skips the providers; get() also
   * reaches the constructor only through here. Several parameter names differ from the field
   * names, for example lpvrCastStateProvider, sessionManager and adIdGenerator, but the positions
   * line up one to one.
   */
  public static WatchIntentFactory newInstance(AppPreferences appPrefs,
      ChannelsDataSource channelsDataSource, ConnectivityProvider connectivity,
      WatchIntentParamsValidator watchIntentParamsValidator, ZapiService2 zapiInterface,
      WatchApi zapiV3Interface,
      LivePlaybackParams.LivePlaybackParamsFactory livePlayableFactory,
      RecordingSource.RecordingSourceFactory recordingPlayableFactory,
      ReplaySource.ReplaySourceFactory replayPlayableFactory,
      TimeshiftPlayable.TimeshiftPlayableFactory timeshiftPlayableFactory,
      VodTrailerPlaybackParams.Factory vodTrailerPlayableFactory,
      VodMoviePlayable.VodMoviePlayableFactory vodMoviePlayableFactory,
      VodEpisodePlayable.VodEpisodePlayableFactory vodEpisodePlayableFactory,
      OfflineLocalRecordingPlaybackParams.Factory localRecordingPlayableFactory,
      ChannelFieldProvider channelFieldProvider, download.DownloadDataSourceProvider downloadDataSourceProvider,
      AndroidOsProvider androidOSProvider, ExternalLinkTenantConfig externalLinkTenantConfig,
      CastStateProvider lpvrCastStateProvider,
      TimeshiftSource.TimeshiftSourceFactory lpvrTimeshiftPlayableFactory,
      StorageInfo diskInfo, LongDivider memoryDuration, PinManager checkPinUseCase,
      ProgressRepository progressRepository, EvsaNoManager sessionManager,
      Gt12ViewStateUseCase getGt12StateUseCase, GetPauseAdUseCase getPauseAdUseCase,
      AdIdGenerator adIdGenerator, TcfManager tcfManager, AppInfo buildConfig,
      CastWrapper castWrapper, PlaybackCapabilitiesManager playbackCapabilitiesManager,
      StreamConfigSelector streamingConfigurationManager) {
    // Arguments are passed by position, so their order must match the WatchIntentFactory
    // constructor's parameter list exactly.
    return new WatchIntentFactory(appPrefs, channelsDataSource, connectivity, watchIntentParamsValidator, zapiInterface, zapiV3Interface, livePlayableFactory, recordingPlayableFactory, replayPlayableFactory, timeshiftPlayableFactory, vodTrailerPlayableFactory, vodMoviePlayableFactory, vodEpisodePlayableFactory, localRecordingPlayableFactory, channelFieldProvider, downloadDataSourceProvider, androidOSProvider, externalLinkTenantConfig, lpvrCastStateProvider, lpvrTimeshiftPlayableFactory, diskInfo, memoryDuration, checkPinUseCase, progressRepository, sessionManager, getGt12StateUseCase, getPauseAdUseCase, adIdGenerator, tcfManager, buildConfig, castWrapper, playbackCapabilitiesManager, streamingConfigurationManager);
  }
}
