/*
 * Builds the application's object graph by hand, in the shape Dagger generates. A Builder collects
 * four modules, insists on the application and player modules, and hands them to
 * ApplicationComponentImpl. Its constructor wires providers in five passes: base platform objects,
 * networking, data, tracking, then playback and cast. Most providers are wrapped in DoubleCheck,
 * so the first get() builds the object and later calls return that same instance. Unwrapped
 * providers, and getters that call new, give a fresh or module-supplied object each time.
 * Providers passed as fields are captured when the factory is created, while lambdas read fields
 * only when they run, so the order of assignments matters.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.webkit.CookieManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.lanvonex.android.coremodule.util.AlexaDetector;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.AppLogger;
import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.HashGenerator;
import com.lanvonex.android.coremodule.util.Logger;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.android.feature_flag.cms.CmsFeatureFlagResolver;
import com.lanvonex.core.component.ads.AdReportRepository;
import com.lanvonex.core.component.ads.AdsComponentFactory;
import com.lanvonex.core.component.channel.ChannelComponentFactory;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.component.channel.ChannelSyncFactory;
import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.component.consents.ConsentsFactory;
import com.lanvonex.core.component.external.ExternalContentApi;
import com.lanvonex.core.component.hub.vod.status.VodStatusDbDataSource;
import com.lanvonex.core.component.hub.vod.status.VodStatusPresenterFactory;
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.core.component.hub.vod.status.VodStatusRepositoryFactory;
import com.lanvonex.core.component.hub.vod.status.VodStatusStore;
import com.lanvonex.core.component.hub.vod.status.VodStatusZapiDataSource;
import com.lanvonex.core.component.hub.vod.status.VodSubscriptionStatusFactory;
import com.lanvonex.core.component.hub.vod.watchlist.MediaRequestInfoMapper;
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository;
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistDataSourceFactory;
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistFactory;
import com.lanvonex.core.component.language.LanguageManager;
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.progress.repository.ProgressRepositoryFactory;
import com.lanvonex.core.component.progress.usecase.EpgProgressUseCaseFactory;
import com.lanvonex.core.component.progress.usecase.MetadataProgressUseCaseFactory;
import com.lanvonex.core.component.progress.usecase.ProgressRepositoryUseCaseFactory;
import com.lanvonex.core.component.progress.usecase.ProgressTrackerFactory;
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase;
import com.lanvonex.core.component.progress.usecase.ProgressUseCasesBundleFactory;
import com.lanvonex.core.component.progress.usecase.VodStatusInfoFactory;
import com.lanvonex.core.component.progress.usecase.VodStatusUseCaseFactory;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.component.recording.RecordingViewStateProvider;
import com.lanvonex.core.component.recording.SeriesSummaryHolder;
import com.lanvonex.core.contentaggregation.AdRequestBuilderProvider;
import com.lanvonex.core.epg.CacheParamsStore;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.epg.EpgDataSourceFactory;
import com.lanvonex.core.epg.EpgEntityMapper;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.EpgStoreFactory;
import com.lanvonex.core.epg.EpgUpdateParamsFactory;
import com.lanvonex.core.epg.UpdateEpgInteractor;
import com.lanvonex.core.epg.UpdateEpgUseCase;
import com.lanvonex.core.epg.WorkerFactory;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.lpvr.localrecording.RecordingDownloadStatusResolver;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingZapiDataSource;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingsCache;
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording.MetadataFactory;
import com.lanvonex.core.lpvr.localrecording.data.RecorderIdProvider;
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadata;
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDatabaseHolder;
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDatabaseNameProvider;
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDbDataSourceFactory;
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository;
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository2;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.DeviceIdentifier_Factory;
import com.lanvonex.core.pin.PinManager;
import com.lanvonex.core.pin.PinManagerFactory;
import com.lanvonex.core.pin.PinRepository;
import com.lanvonex.core.player.AdTracker;
import com.lanvonex.core.player.BandwidthEstimateListener;
import com.lanvonex.core.player.DataSourceFactoryProvider;
import com.lanvonex.core.player.ExoPlayerFactory;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.player.LatencyMeasurerFactory;
import com.lanvonex.core.player.PlayerConfigFactory;
import com.lanvonex.core.player.PlayerContextFactory;
import com.lanvonex.core.player.PlayerControllerFactory;
import com.lanvonex.core.player.PlayerDeviceFactory;
import com.lanvonex.core.player.PlayerManagerFactory;
import com.lanvonex.core.player.PlayerMediaSourceFactory;
import com.lanvonex.core.player.PlayerNetworkFactory;
import com.lanvonex.core.player.PlayerSettingsFactory;
import com.lanvonex.core.player.PlayerSourceFactory;
import com.lanvonex.core.player.PlayerStateFactory;
import com.lanvonex.core.player.PlayerTrackSelectorFactory;
import com.lanvonex.core.player.RenderersFactoryProvider;
import com.lanvonex.core.player.StreamConfigSelector;
import com.lanvonex.core.player.StreamStartupTimeReporter;
import com.lanvonex.core.player.TrackSelectorFactory;
import com.lanvonex.core.player.buffer.SmartBufferManager;
import com.lanvonex.core.player.telemetry.TelemetryReporter;
import com.lanvonex.core.player.telemetry.TelemetryReporterFactory;
import com.lanvonex.core.player.tracking.EventTrackerFactory;
import com.lanvonex.core.player.tracking.InteractionTracker;
import com.lanvonex.core.prefs.AdTrackingPrefs;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.prefs.CatalogPrefsFactory;
import com.lanvonex.core.prefs.PrefsFactory;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.prefs.SettingsPrefsFactory;
import com.lanvonex.core.provider.AdIdGenerator;
import com.lanvonex.core.provider.AdTypeMapper;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.ChannelCursorMapperFactory;
import com.lanvonex.core.provider.ChannelListFactory;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.CookieHelperFactory;
import com.lanvonex.core.provider.ProgramInfoSubject;
import com.lanvonex.core.provider.ThreadProvider;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.provider.VersionProviderFactory;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.tracking.AdjustTracking;
import com.lanvonex.core.tracking.AnalyticsBackend;
import com.lanvonex.core.tracking.BrazeClient;
import com.lanvonex.core.tracking.BrazeTrackingListener;
import com.lanvonex.core.tracking.GoogleAnalyticsProvider;
import com.lanvonex.core.tracking.GoogleAnalyticsTracking;
import com.lanvonex.core.tracking.PendingTracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.tracking.TrackingListener;
import com.lanvonex.core.tracking.TrackingLogger;
import com.lanvonex.core.tracking.TrackingValues;
import com.lanvonex.core.tracking.bridge.PowerStateReceiver;
import com.lanvonex.core.tracking.bridge.TrackingEventCache;
import com.lanvonex.core.tracking.bridge.TrackingEventFactory;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;
import com.lanvonex.core.views.VpView;
import com.lanvonex.core.views.VpViewMembersInjector;
import com.lanvonex.core.component.player.StreamInfoOverlayPresenter;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.CastMenuItemController;
import com.lanvonex.jalnenix.CastPreferences;
import com.lanvonex.jalnenix.JalnenixManager;
import com.lanvonex.lpvr.localrecording.worker.CleanUpScheduledLocalRecordingsWorker;
import com.lanvonex.lpvr.recorder.worker.UpdateStorageWorker;
import com.lanvonex.lpvr.utils.PreferenceStoreProvider;
import com.lanvonex.lpvr.utils.RecorderIdStorage;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory;
import com.lanvonex.playbacksdk.device.ControlMode;
import com.lanvonex.playbacksdk.device.DolbyCapabilities;
import com.lanvonex.playbacksdk.device.DrmCapabilities;
import com.lanvonex.playbacksdk.device.HdmiConnectionStatusReceiver;
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager;
import com.lanvonex.playbacksdk.device.UhdCapabilities;
import com.lanvonex.ssomanager.SsoManager;
import com.lanvonex.ssomanager.SsoUser;
import com.lanvonex.tcf.TcfConsentData;
import com.lanvonex.tcf.TcfManager;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTracker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Provider;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionsFactory;
import com.lanvonex.core.component.recording.RecordingPresenterFactory;
import com.lanvonex.core.model.vod.VodMovieInfoFactory_Factory;
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParamsFactory_Factory;
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParamsFactory_Factory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.WatchIntentFactory_Factory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetLiveWatchIntentUseCase_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetRecordingWatchIntentUseCase_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetReplayWatchIntentUseCase_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetTimeShiftWatchIntentUseCase_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetVodEpisodeWatchIntentUseCase_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetVodMovieWatchIntentUseCase_Factory;
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase;
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase_Factory;
import com.lanvonex.core.views.ads.GT12ComponentFactory;
import com.lanvonex.core.views.ads.GT12LayoutFactory;
import com.lanvonex.core.views.ads.GT12PresenterFactory;
import com.lanvonex.core.views.ads.GT12StateFactory;
import com.lanvonex.core.views.ads.GT12ViewFactory;
import app.ad.ReplayAdPolicy;
import app.vod.repository.VodSeriesRepository;
import app.watch.source.LivePlaybackParams;
import app.watch.source.OfflineLocalRecordingPlaybackParams;
import app.watch.source.RecordingSource;
import app.watch.source.ReplaySource;
import app.watch.source.VodEpisodePlayable;
import app.watch.source.VodMoviePlayable;
import app.watch.source.VodTrailerPlaybackParams;
import common.LongDivider;
import movies.VodMovieRepository;
import storage.StorageInfo;

import api.WatchApi;
import app.ad.AdBreakMapper;
import app.ad.AdInfoSelector;
import app.cast.CastModule;
import app.command.CommandInvoker;
import app.config.App;
import app.config.AppPreferences;
import app.config.DependencyInjector;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;
import app.evsano.AppConfig;
import app.evsano.EvsaNoManager;
import app.features2.PersistedFeatureListStore;
import app.features2.StaticDataApi;
import app.gt12.di.Gt12FeatureFlagModule;
import app.info.DeviceInfoProvider;
import app.info.NetworkInfoProvider;
import app.info.StreamInfoProvider;
import app.info.UserInfoProvider;
import app.localrecording.LocalRecordingApi;
import app.localrecording.RawPayload;
import app.media.AppStartTracker;
import app.media.AuthSessionFactory;
import app.media.DateUtils;
import app.media.DateUtilsFactory;
import app.media.ImageUrlBuilder;
import app.media.ProgramAvailabilityChecker;
import app.media.ProgramDateFormatter;
import app.media.PurchaseJsonBuilder;
import app.media.SessionCleaner;
import app.media.SessionCleanerFactory;
import app.media.SsoLoginController;
import app.media.SsoLoginFactory;
import app.offline.OfflineMetadataModule;
import app.pin.PinInputHolder;
import app.platform.BroadcastSender;
import app.platform.Clock;
import app.platform.LocaleProvider;
import app.platform.ProcessInfo;
import app.platform.StringProvider;
import app.platform.ToastFactory;
import app.remoteplayer.RemotePlayerController;
import app.settings.PlayerSettings;
import app.storage.FlagsStorageKeys;
import app.storage.KeyValueStorage;
import app.tcf.TcfEnabled;
import app.tracking.factory.TrackingBridgeFactory;
import app.tracks.MediaTrackRepository;
import app.vod.VodZapiInterface;
import app.watch.source.TimeshiftPlayable;
import app.watch.source.TimeshiftSource;
import bg.LocalRecordingCleanUpInjector;
import cast.CastStateProvider;
import common.AppInfo;
import common.SessionRefreshUseCase;
import config.ConfigLoader;
import config.ConfigStorage;
import config2.ConfigValues;
import connectivity.ConnectivityProvider;
import crashlog.CrashLoggerFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import device.identity.IdentifierProvider;
import di.inject.JalnenixOnboardingPresenter;
import download.DownloadDataSourceProvider;
import environment.EnvironmentProvider;
import exitreason.ExitReasonResolver;
import factory.Channel2;
import factory.ChannelFieldProvider;
import factory.ChannelRemoteSource;
import factory.ChannelsDataSource;
import factory.ComponentFactory;
import factory.ProviderFactory;
import feature.flags.AdMarkersEnabledResolver;
import feature.flags.Gt12AdMarkerEligibility;
import feature.flags.Gt12AdMarkersFlag;
import feature.flags.Gt12FeatureFlag;
import featureflags.FeatureFlagManager;
import files.FileUtils;
import interceptor.InternetConnectionInterceptor;
import interceptor.ZapiResponseErrorInterceptor;
import ixrero.CastComponent;
import ixrero.DaggerCastComponent;
import json.GsonHelper;
import loaders.ChannelsLoader;
import logging.ZTrackerLogger;
import network.PingTimeCalculator;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import pin.PinApi;
import playback.PlayableRepository;
import progress.ProgressDao;
import retrofit2.Retrofit;
import rxerrors.RxErrorHandlerInstaller;
import storageinjector.StorageUpdateInjector;
import timeshift.TimeshiftResponseHolder;
import timeshift2.TimeshiftModule;
import token.TokenProvider;
import tracker.TrackerItem;
import tracker.ZTracker;
import tracking.BridgeTracker;
import usecases.CleanUpScheduledLocalRecordingsUseCase;
import uuid.DeviceIdProvider;
import uuid.RandomUuidGenerator;
import useragent.ZapiUserAgentProvider;
import app.navigation.DeepLink;
import zapi.TaggedSocketFactory;
import zapi.ZapiClient;
import zapi.ZapiExceptionFactory;
import zapi.errors.ZapiExceptionMapper;

/**
 * The application graph, put together the way Dagger would: the modules and their hand-kept
 * factories build each object, and everything app-wide is held once (DoubleCheck). It is obtained
 * only through builder().
 */
public final class DaggerApplicationComponent {

    /**
     * Never instantiated; the graph itself is ApplicationComponentImpl, and this outer class only
     * carries builder() and the nested types.
     */
    private DaggerApplicationComponent() {
    }

    /**
     * Each call returns a new, empty Builder. Each build() creates a new ApplicationComponentImpl
     * with its own DoubleCheck wrappers, so two builds give two independent graphs, each with its
     * own singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects modules before the graph exists. Setters may be called in any order and more than
     * once, and the last value set wins. Nothing is built until build().
     */
    public static final class Builder {
        /**
         * Stays null until its setter runs; build() rejects a null application module or player
         * module, but fills in the two network modules itself.
         */
        private ApplicationModule applicationModule;
        private NetworkModule networkModule;
        private NetworkModule2 networkModule2;
        private PlayerModule playerModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Preconditions.checkNotNull throws NullPointerException at once, so a null module
            // fails at the setter and not later inside build(); returning this lets the calls be
            // chained.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder networkModule2(NetworkModule2 networkModule2) {
            this.networkModule2 = Preconditions.checkNotNull(networkModule2);
            return this;
        }

        /**
         * The player module is required like the application module: build() has no default for
         * it, so it must be set before build().
         */
        public Builder playerModule(PlayerModule playerModule) {
            this.playerModule = Preconditions.checkNotNull(playerModule);
            return this;
        }

        public ApplicationComponent build() {
            // The application module holds the App and the player module its context: neither can
            // be made here. The network modules have no state and are created when not given.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            // checkBuilderRequirement throws IllegalStateException naming the class when the
            // module was never set. For example, builder().applicationModule(m).build() passes the
            // first check and fails on this one, because no PlayerModule was given.
            Preconditions.checkBuilderRequirement(playerModule, PlayerModule.class);
            // Defaults are stored on the Builder itself, so a second build() on the same Builder
            // reuses these NetworkModule instances rather than making new ones.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (networkModule2 == null) {
                networkModule2 = new NetworkModule2();
            }
            // The impl constructor runs all five initialize passes at once. Those passes mostly
            // store providers: objects wrapped in DoubleCheck are built on their first get(), not
            // here.
            return new ApplicationComponentImpl(applicationModule, networkModule, networkModule2, playerModule);
        }
    }

    /**
     * Serves as the ApplicationComponent and also as the injector for the two WorkManager workers
     * below, so workers get the same singletons as the app. Each provider field is assigned
     * exactly once, in the constructor's passes, and is not changed after.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent, LocalRecordingCleanUpInjector,
            StorageUpdateInjector {
        /**
         * Module fields are kept because lambdas such as the hash generator's and the cast
         * helper's call module methods at get() time, long after the constructor has returned.
         */
        private final ApplicationModule applicationModule;
        private final NetworkModule networkModule;
        private final NetworkModule2 networkModule2;
        private final PlayerModule playerModule;
        /**
         * Modules that need no arguments are created per component, so each graph has its own
         * instances rather than ones shared through the Builder.
         */
        private final VariantModule variantModule = new VariantModule();
        private final TrackingModule trackingModule = new TrackingModule();
        private final AdTrackerModule adTrackerModule = new AdTrackerModule();
        private final MediaInfoModule mediaInfoModule = new MediaInfoModule();
        /**
         * Spelled out in full because the single-type import of app.cast.CastModule takes the
         * simple name CastModule, and that import shadows this same-package class.
         */
        private final com.lanvonex.core.dagger.application.CastModule castModule = new com.lanvonex.core.dagger.application.CastModule();
        private final CastModule2 castModule2 = new CastModule2();
        /**
         * This is the imported app.cast.CastModule; the cast getters near the end ask it to pull
         * their objects out of the shared CastComponent.
         */
        private final CastModule appCastModule = new CastModule();
        private final OfflineMetadataModule offlineMetadataModule = new OfflineMetadataModule();
        private final TimeshiftModule timeshiftModule = new TimeshiftModule();
        private final Gt12FeatureFlagModule gt12FeatureFlagModule = new Gt12FeatureFlagModule();

        /**
         * Each dependency is held as a Provider so consumers can defer creation. A field not
         * wrapped in DoubleCheck is not memoized here, so each get() goes back to its factory or
         * module.
         */
        private Provider<App> appProvider;
        private Provider<Context> contextProvider;
        private Provider<Application> applicationProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<ContentResolver> contentResolverProvider;
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<Gson> gsonProvider;
        private Provider<GsonHelper> gsonHelperProvider;
        private Provider<Clock> clockProvider;
        private Provider<AndroidOsProvider> androidOsProvider;
        private Provider<HashGenerator> hashGeneratorProvider;
        private Provider<ConfigValues> configValuesProvider;
        private Provider<DeviceIdProvider> deviceIdProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        private Provider<ConfigLoader> configLoaderProvider;
        private Provider<ConfigStorage> configStorageProvider;
        private Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;
        private Provider<AppInfo> appInfoProvider;
        private Provider<ConnectivityManager> connectivityManagerProvider;
        private Provider<WifiManager> wifiManagerProvider;
        private Provider<ConnectivityProvider> connectivityProvider;
        private Provider<GoogleApiAvailability> googleApiAvailabilityProvider;
        private Provider<PlayServicesChecker> playServicesCheckerProvider;
        private Provider<UriProvider> uriProvider;
        private Provider<ZapiExceptionFactory> zapiExceptionFactoryProvider;
        private Provider<PersistentCookieJar> persistentCookieJarProvider;
        private Provider<InternetConnectionInterceptor> internetConnectionInterceptorProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<DeepLink> deepLinkProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<AppConfig> appConfigProvider;
        private Provider<EvsaNoManager> evsaNoManagerProvider;
        private Provider<ZapiService2> zapiService2Provider;
        private Provider<CookieManager> cookieManagerProvider;
        private Provider<LocalBroadcastManager> localBroadcastManagerProvider;
        private Provider<BroadcastSender> broadcastSenderProvider;
        private Provider<LanvonexRoomDatabase> databaseProvider;
        private Provider<WorkManager> workManagerProvider;
        private Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider;
        private Provider<ChannelCursorMapper> channelCursorMapperProvider;
        private Provider<ChannelsDataSource> channelsDataSourceProvider;
        private Provider<ChannelRemoteSource> channelRemoteSourceProvider;
        private Provider<ChannelFieldProvider> channelFieldProvider;
        private Provider<FeatureFlagManager> featureFlagManagerProvider;
        private Provider<ProgramAvailabilityChecker> programAvailabilityCheckerProvider;
        private Provider<ZapiEpgDataSource> zapiEpgDataSourceProvider;
        private Provider<EpgDao> epgDaoProvider;
        private Provider<DbEpgDataSource> dbEpgDataSourceProvider;
        /**
         * The com.lanvonex.core.epg repository, combining database, ZAPI, availability and
         * channels; getEpgRepo returns it.
         */
        private Provider<EpgRepository> epgRepositoryProvider;
        private Provider<CacheParamsStore> cacheParamsStoreProvider;
        /**
         * Type from package epg, distinct from the imported EpgRepository above; it is built over
         * the ZAPI and database EPG sources plus cache parameters, and getShrinkerDependency
         * returns it.
         */
        private Provider<epg.EpgRepository> guideRepositoryProvider;
        private Provider<UpdateEpgInteractor> updateEpgInteractorProvider;
        private Provider<DeviceIdentifier> deviceIdentifierProvider;
        private Provider<ZapiUserAgentProvider> zapiUserAgentProvider;
        private Provider<ZTrackerLogger> zTrackerLoggerProvider;
        /**
         * The two Boolean providers are not memoized here, so whatever their factories compute is
         * evaluated again on each get().
         */
        private Provider<Boolean> adTrackerEnabledProvider;
        private Provider<Boolean> paTrackerEnabledProvider;
        /**
         * Ad and PA tracker items are held separately so the ZTracker's set and getPaTracker hand
         * out the same memoized instances.
         */
        private Provider<TrackerItem> adTrackerItemProvider;
        private Provider<TrackerItem> paTrackerItemProvider;
        private Provider<ZTracker> zTrackerProvider;
        private Provider<RecordingDataSource> recordingDataSourceProvider;
        private Provider<TrackingValues> trackingValuesProvider;
        private Provider<TrackingDispatcher> trackingDispatcherProvider;
        private Provider<ConsentManager> consentManagerProvider;
        private Provider<CookieHelper> cookieHelperProvider;
        private Provider<SsoManager> ssoManagerProvider;
        private Provider<SsoUser> ssoUserProvider;
        private Provider<SsoLoginController> ssoLoginControllerProvider;
        private Provider<LocaleProvider> localeProvider;
        private Provider<LocalStore> localStoreProvider;
        private Provider<SeriesSummaryHolder> seriesSummaryHolderProvider;
        private Provider<SessionRepository> sessionRepositoryProvider;
        private Provider<ZapiErrorHandler> zapiErrorHandlerProvider;
        private Provider<TimeshiftResponseHolder> timeshiftResponseHolderProvider;
        private Provider<RawPayload> rawPayloadProvider;
        private Provider<TelemetryReporter> telemetryReporterProvider;
        private Provider<StreamStartupTimeReporter> streamStartupTimeReporterProvider;
        private Provider<PinInputHolder> pinInputHolderProvider;
        private Provider<WatchManager> watchManagerProvider;
        private Provider<VodZapiInterface> vodZapiInterfaceProvider;
        // One watch list for the app: what a screen adds or removes reaches every screen observing it.
        private Provider<VodWatchListRepository> watchlistRepositoryProvider;
        private Provider<VodStatusRepository> vodStatusRepositoryProvider;
        private Provider<ProgressRepository> progressRepositoryProvider;
        private Provider<CastStateProvider> castStateProvider;
        private Provider<DownloadDataSourceProvider> downloadDataSourceProvider;
        private Provider<RecorderIdStorage> recorderIdStorageProvider;
        private Provider<OfflineMetadataRepository> offlineMetadataRepositoryProvider;
        private Provider<LocalRecordingZapiDataSource> localRecordingZapiDataSourceProvider;
        private Provider<LocalRecordingRepository> localRecordingRepositoryProvider;
        private Provider<ProgressUpdateUseCase> progressUpdateUseCaseProvider;
        private Provider<Gt12FeatureFlag> gt12FeatureFlagProvider;
        private Provider<Gt12AdMarkerEligibility> gt12AdMarkerEligibilityProvider;
        private Provider<PlaybackCapabilitiesManager> playbackCapabilitiesManagerProvider;
        private Provider<MediaTrackRepository> mediaTrackRepositoryProvider;
        private Provider<StringProvider> stringProvider;
        private Provider<ToastFactory> toastFactoryProvider;
        private Provider<AdIdGenerator> adIdGeneratorProvider;
        private Provider<AdTracker> adTrackerProvider;
        private Provider<LanvonexPlayerControl> lanvonexPlayerControlProvider;
        private Provider<ImageUrlBuilder> imageUrlBuilderProvider;
        private Provider<ChannelLogoUriFactory> channelLogoUriFactoryProvider;
        private Provider<ChannelsLoader> channelsLoaderProvider;
        private Provider<CastHelper> castHelperProvider;
        private Provider<CastComponent> castComponentProvider;
        private Provider<TcfEnabled> tcfEnabledProvider;
        private Provider<TcfManager> tcfManagerProvider;
        private Provider<PinRepository> pinRepositoryProvider;
        private Provider<PinManager> pinManagerProvider;
        private Provider<AppStartTracker> appStartTrackerProvider;
        private Provider<BridgeTracker> bridgeTrackerProvider;
        private Provider<CompositeLogger> compositeLoggerProvider;
        private Provider<ProgramInfoSubject> programInfoSubjectProvider;
        private Provider<com.lanvonex.core.cast.CastPlayableMapper> castPlayableMapperProvider;
        private Provider<WatchIntentFactory> watchIntentFactoryProvider;

        /**
         * The order of the five passes is a precondition. A pass may pass a provider field to a
         * factory only after an earlier pass or earlier statement has assigned it, since a field
         * still null then would be captured as null. Later fields can be reached only through
         * lambdas, which read them when run.
         */
        private ApplicationComponentImpl(ApplicationModule applicationModule, NetworkModule networkModule,
                                         NetworkModule2 networkModule2, PlayerModule playerModule) {
            this.applicationModule = applicationModule;
            this.networkModule = networkModule;
            this.networkModule2 = networkModule2;
            this.playerModule = playerModule;
            initializeBase();
            initializeNetwork();
            initializeData();
            initializeTracking();
            initializePlayback();
        }

        /**
         * Platform and configuration objects that need no network. The App, Context, Application,
         * Resources and ContentResolver providers are left unwrapped, so every get() asks
         * applicationModule again.
         */
        private void initializeBase() {
            this.appProvider = DataFactory.create(applicationModule);
            this.contextProvider = ContextFactory.create(applicationModule);
            this.applicationProvider = ApplicationFactory.create(applicationModule);
            this.resourcesProvider = ResourcesFactory.create(applicationModule, contextProvider);
            this.contentResolverProvider = ContentResolverFactory.create(applicationModule);
            // One SharedPreferences instance feeds app preferences, the flag store, recorder id
            // storage, the timeshift holder, TCF and the cast component, so all of them read and
            // write the same file object.
            this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(applicationModule, contextProvider));
            this.gsonProvider = DoubleCheck.provider(GsonFactory.create(applicationModule));
            // Constructor references act as Providers here: DoubleCheck calls new GsonHelper() and
            // new Clock() once, so every consumer shares one Clock, including the
            // connected-contents cache, which compares clock.now() against the time it stored.
            this.gsonHelperProvider = DoubleCheck.provider(GsonHelper::new);
            this.clockProvider = DoubleCheck.provider(Clock::new);
            this.androidOsProvider = DoubleCheck.provider(UtilFactory.create(applicationModule));
            // The lambda calls the module only on the first get(); the generator it returns is
            // then reused, for example by getIdentifierProvider.
            this.hashGeneratorProvider = DoubleCheck.provider(() -> applicationModule.provideCoreUtil());
            this.configValuesProvider = DoubleCheck.provider(ContextModuleFactory.create(applicationModule, contextProvider));
            // Built from the app name, the device serial and a logger from a one-off LoggerFactory
            // provider. Because DoubleCheck runs this lambda once, those module calls and that
            // logger are made only once.
            this.deviceIdProvider = DoubleCheck.provider(() -> new DeviceIdProvider(
                    applicationModule.provideAppName(), applicationModule.provideDeviceSerial(),
                    LoggerFactory.create(applicationModule).get()));
            // App preferences need shared preferences, the device id and config values, which is
            // why those three are assigned first in this pass.
            this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(applicationModule,
                    sharedPreferencesProvider, deviceIdProvider, configValuesProvider));
            // The config loader is left unwrapped; the memoized config storage below is given this
            // provider and decides itself when to ask it.
            this.configLoaderProvider = ContextServiceFactory.create(applicationModule, contextProvider);
            this.configStorageProvider = DoubleCheck.provider(ServiceHelperFactory.create(applicationModule, contextProvider,
                    configLoaderProvider));
            // Tenant config built from the variant module, app preferences, config storage and
            // config values. Nearly every later pass reads it, including the feature flag
            // resolver's app id and variant id.
            this.externalLinkTenantConfigProvider = DoubleCheck.provider(ExternalLinkTenantConfigFactory.create(variantModule,
                    appPreferencesProvider, configStorageProvider, configValuesProvider));
            this.appInfoProvider = DoubleCheck.provider(AppInfoFactory.create(applicationModule));
            // System service providers are left unwrapped; only the combined ConnectivityProvider
            // built from them below is memoized.
            this.connectivityManagerProvider = ConnectivityManagerProvider.create(applicationModule, contextProvider);
            this.wifiManagerProvider = WifiManagerFactory.create(applicationModule, contextProvider);
            this.connectivityProvider = DoubleCheck.provider(NetworkStatusFactory.create(applicationModule,
                    connectivityManagerProvider, wifiManagerProvider, contextProvider));
            // The Google API availability provider is unwrapped; the memoized Play Services
            // checker built from it is what the SSO manager and session repository receive.
            this.googleApiAvailabilityProvider = GoogleApiAvailabilityFactory.create(applicationModule);
            this.playServicesCheckerProvider = DoubleCheck.provider(ConnectionCheckerFactory.create(applicationModule,
                    contextProvider, googleApiAvailabilityProvider));
            // The LocalBroadcastManager provider is unwrapped, while the BroadcastSender wraps one
            // manager taken on its first get(); getLocalBroadcastManager goes through the
            // unwrapped provider.
            this.localBroadcastManagerProvider = LocalBroadcastManagerFactory.create(applicationModule, contextProvider);
            this.broadcastSenderProvider = DoubleCheck.provider(() -> new BroadcastSender(localBroadcastManagerProvider.get()));
            this.workManagerProvider = WorkManagerFactory.create(applicationModule, contextProvider);
            // One Room database instance: the EPG DAO, VOD status store and progress DAO are all
            // taken from it, so they read and write the same database object.
            this.databaseProvider = DoubleCheck.provider(RoomDatabaseFactory.create(applicationModule, contextProvider));
            // Locale and string providers each wrap the application context once; the player, date
            // formatter, overlay presenter and language manager share them.
            this.localeProvider = DoubleCheck.provider(() -> new LocaleProvider(contextProvider.get()));
            this.stringProvider = DoubleCheck.provider(() -> new StringProvider(contextProvider.get()));
            // Holders made on first use and then shared. Being memoized, the object returned by
            // getPinInputHolder is the one the watch manager received, and getRawPayload returns
            // the payload the timeshift source factories use.
            this.localStoreProvider = DoubleCheck.provider(LocalStore::new);
            this.pinInputHolderProvider = DoubleCheck.provider(PinInputHolder::new);
            this.rawPayloadProvider = DoubleCheck.provider(RawPayload::new);
            // The ad id generator goes to the ad tracker, the GT12 layout, the watch intent
            // factory and getAdIdGenerator, all the same instance.
            this.adIdGeneratorProvider = DoubleCheck.provider(ProviderStoreFactory.create(applicationModule));
            this.programInfoSubjectProvider = DoubleCheck.provider(ProgramInfoSubject::new);
        }

        /**
         * HTTP stack in dependency order: exception factory, cookie jar, interceptor and user
         * agent feed the OkHttp client; the client, deep link and Gson feed Retrofit; Retrofit
         * feeds ZapiService2. Swapping these assignments would hand a still-null field to a
         * factory.
         */
        private void initializeNetwork() {
            // Built from the tenant config and app preferences only; the deep link, cookie helper,
            // session cleaner and tracking bridge read this same UriProvider later.
            this.uriProvider = DoubleCheck.provider(ChannelListFactory.create(externalLinkTenantConfigProvider,
                    appPreferencesProvider));
            // One exception factory over the shared Gson; the OkHttp tracker, EPG and VOD
            // services, pin manager mapper and watch manager all share it.
            this.zapiExceptionFactoryProvider = DoubleCheck.provider(JsonParserFactory.create(networkModule, gsonProvider));
            this.persistentCookieJarProvider = DoubleCheck.provider(CookieJarFactory.create(networkModule, contextProvider));
            this.internetConnectionInterceptorProvider = DoubleCheck.provider(SettingsFactory2.create(networkModule));
            this.zapiUserAgentProvider = DoubleCheck.provider(NetworkInfoFactory.create(networkModule, appInfoProvider));
            // One OkHttp client for the app. The socket factory and tracker are inline factory
            // providers held nowhere else. getHttpClient, the stream startup reporter, the player
            // network factory, the cookie helper and the tracking bridge all receive this same
            // client and its cookie jar.
            this.okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(networkModule, applicationProvider,
                    persistentCookieJarProvider, SocketFactoryFactory.create(networkModule),
                    TrackerFactory.create(networkModule, zapiExceptionFactoryProvider),
                    internetConnectionInterceptorProvider, zapiUserAgentProvider, appInfoProvider, configValuesProvider));
            // The DeepLink made from the UriProvider is the base shared by Retrofit and
            // EvsaNoManager.
            this.deepLinkProvider = DoubleCheck.provider(DataSourceFactory.create(networkModule2, uriProvider));
            this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule2, okHttpClientProvider,
                    deepLinkProvider, gsonProvider));
            this.appConfigProvider = DoubleCheck.provider(ApiCacheFactory.create(networkModule2));
            // EvsaNoManager is built from context, app config, deep link and the shared client.
            // Many later providers read session data from it, for example the power guide hash the
            // connected-contents cache keys on.
            this.evsaNoManagerProvider = DoubleCheck.provider(ServiceClientFactory.create(networkModule2, contextProvider,
                    appConfigProvider, deepLinkProvider, okHttpClientProvider));
            // ZapiService2 is created from the memoized Retrofit, so it shares the client, base
            // URL and Gson with the other Retrofit services.
            this.zapiService2Provider = DoubleCheck.provider(RetrofitServiceFactory2.create(networkModule2, retrofitProvider));
            // The cookie manager is left unwrapped; the cookie helper, session cleaner and session
            // HTTP client each take it through this provider.
            this.cookieManagerProvider = CookieManagerFactory.create(networkModule2);
        }

        /**
         * Repositories and data sources over the database, content resolver and ZAPI. This pass
         * uses networking from the previous pass, and reaches the error handler of the playback
         * pass only through zapiErrorHandler().
         */
        private void initializeData() {
            this.channelDataFactoryProvider = DoubleCheck.provider(ComponentFactory.instance());
            // Channel cursors are mapped with the shared GsonHelper and channel data factory; the
            // content-resolver data source below reads through this mapper.
            this.channelCursorMapperProvider = DoubleCheck.provider(ChannelCursorMapperFactory.create(gsonHelperProvider,
                    channelDataFactoryProvider));
            this.channelsDataSourceProvider = DoubleCheck.provider(ProviderFactory.create(contentResolverProvider,
                    channelCursorMapperProvider));
            // The channel remote source depends on connectivity; the channel field provider wraps
            // it, and the session repository, watch intent validation and cast helper use that
            // field provider.
            this.channelRemoteSourceProvider = DoubleCheck.provider(ChannelSourceProvider.create(applicationModule,
                    connectivityProvider));
            this.channelFieldProvider = DoubleCheck.provider(ChannelFieldProviderFactory.create(applicationModule,
                    channelRemoteSourceProvider));
            // The flag manager gets a one-element immutable list, so a second resolver means
            // building a different list here. The CMS resolver fetches StaticDataApi through the
            // shared Retrofit, persists flags with Gson into a KeyValueStorage over the shared
            // preferences, and uses the shared Clock and the IO dispatcher.
            this.featureFlagManagerProvider = DoubleCheck.provider(() -> new FeatureFlagManager(Collections.singletonList(
                    new CmsFeatureFlagResolver(
                            retrofitProvider.get().create(StaticDataApi.class),
                            new PersistedFeatureListStore(gsonProvider.get(),
                                    new KeyValueStorage(sharedPreferencesProvider.get()), new FlagsStorageKeys()),
                            clockProvider.get(), kotlinx.coroutines.Dispatchers.getIO(),
                            // The CMS set of the tenant's variant (config.json), under the app's id.
                            externalLinkTenantConfigProvider.get().getAppId(),
                            externalLinkTenantConfigProvider.get().getVariantId()))));
            // The availability checker needs the feature flag manager assigned just above; EPG,
            // watch intent validation and recording view states use it.
            this.programAvailabilityCheckerProvider = DoubleCheck.provider(ProgramAvailabilityCheckerFactory.create(
                    applicationModule, evsaNoManagerProvider, channelFieldProvider, featureFlagManagerProvider));
            // zapiErrorHandler() is passed instead of the field, which stays null until
            // initializePlayback; the wrapper lambda reads the field only when the EPG service
            // first needs the handler.
            this.zapiEpgDataSourceProvider = DoubleCheck.provider(EpgStoreFactory.create(
                    EpgServiceFactory.create(networkModule2, retrofitProvider, zapiErrorHandler(),
                            zapiExceptionFactoryProvider),
                    evsaNoManagerProvider, gsonProvider));
            // The DAO provider is unwrapped; the database EPG source is memoized and also gets
            // EpgEntityMapper::new, a provider that makes a new mapper on each get().
            this.epgDaoProvider = EpgDaoFactory.create(applicationModule, databaseProvider);
            this.dbEpgDataSourceProvider = DoubleCheck.provider(EpgRepositoryFactory.create(applicationModule, epgDaoProvider,
                    EpgEntityMapper::new));
            this.epgRepositoryProvider = DoubleCheck.provider(EpgLoaderFactory.create(applicationModule,
                    dbEpgDataSourceProvider, zapiEpgDataSourceProvider, programAvailabilityCheckerProvider,
                    channelsDataSourceProvider));
            this.cacheParamsStoreProvider = DoubleCheck.provider(EpgDataSourceFactory.create(appPreferencesProvider));
            // A second EPG repository over the same ZAPI and database sources as the one above, so
            // both see one database; cache parameters come from app preferences.
            this.guideRepositoryProvider = DoubleCheck.provider(EpgRepositoryFactory3.create(castModule2,
                    zapiEpgDataSourceProvider, cacheParamsStoreProvider, dbEpgDataSourceProvider));
            // The update interactor gets both EPG sources plus the broadcast sender;
            // getEpgRepository2 returns it.
            this.updateEpgInteractorProvider = DoubleCheck.provider(EpgRepositoryFactory2.create(applicationModule,
                    EpgUpdateParamsFactory.create(evsaNoManagerProvider, zapiEpgDataSourceProvider,
                            dbEpgDataSourceProvider, broadcastSenderProvider)));
            // The DeviceIdentifier needs resources and tenant config; tracking, telemetry, the
            // player and the session repository share this instance.
            this.deviceIdentifierProvider = DoubleCheck.provider(DeviceIdentifier_Factory.create(resourcesProvider,
                    externalLinkTenantConfigProvider));
            // Recording data is read through the content resolver; the Google Analytics listener
            // and getRecordingRepository share this source.
            this.recordingDataSourceProvider = DoubleCheck.provider(RecordingStoreProvider.create(applicationModule,
                    contentResolverProvider));
            this.seriesSummaryHolderProvider = DoubleCheck.provider(RecordingRepositoryProvider.create(applicationModule));
            // Like the EPG service, the VOD interface reaches the error handler through
            // zapiErrorHandler(), since the handler field is assigned later.
            this.vodZapiInterfaceProvider = DoubleCheck.provider(RepositoryFactory.create(networkModule2, retrofitProvider,
                    zapiErrorHandler(), zapiExceptionFactoryProvider));
            // The watch list takes a data source built over the shared VOD interface plus the
            // feature flag manager.
            this.watchlistRepositoryProvider = DoubleCheck.provider(WatchlistFactory.create(
                    WatchlistDataSourceFactory.create(vodZapiInterfaceProvider), featureFlagManagerProvider));
            // The store provider is local and unwrapped; only the status factory below consumes
            // it.
            Provider<VodStatusStore> vodStatusStoreProvider = VodStatusFactory.create(applicationModule, databaseProvider);
            // Combines a ZAPI-backed repository, a database store with subscription status, and
            // feature flags. The progress use cases, watch intent VOD factories, movie and episode
            // playables and getVodStatus all get this one instance.
            this.vodStatusRepositoryProvider = DoubleCheck.provider(VodStatusPresenterFactory.create(
                    VodStatusRepositoryFactory.create(vodZapiInterfaceProvider),
                    com.lanvonex.core.component.hub.vod.status.VodStatusFactory.create(vodStatusStoreProvider,
                            VodSubscriptionStatusFactory.getInstance()),
                    featureFlagManagerProvider));
            // The progress service provider is local and unwrapped; only the memoized repository
            // below uses it, together with date utils and the progress DAO.
            Provider<ProgressZapiService> progressZapiServiceProvider = ProgressApiFactory.create(networkModule2,
                    retrofitProvider);
            this.progressRepositoryProvider = DoubleCheck.provider(ProgressRepositoryProvider.create(applicationModule,
                    progressZapiServiceProvider, DateUtilsFactory.create(),
                    ProgressDaoFactory.create(applicationModule, databaseProvider)));
            // The field typed CastStateProvider holds what provideLpvrStorageManager() returns;
            // offline metadata, UpdateStorageWorker and the watch intent factory all receive that
            // one object.
            this.castStateProvider = DoubleCheck.provider(() -> offlineMetadataModule.provideLpvrStorageManager());
            this.downloadDataSourceProvider = DoubleCheck.provider(() -> offlineMetadataModule.provideCacheStore());
            // Recorder id storage sits on the shared preferences; offline metadata naming, the
            // recorder id provider and the session repository share it.
            this.recorderIdStorageProvider = DoubleCheck.provider(PreferenceStoreProvider.create(contextProvider,
                    sharedPreferencesProvider));
            // One OfflineMetadataDatabaseNameProvider instance goes to both the data source
            // factory and the repository, so both resolve the same database name from the
            // component and recorder id storage.
            this.offlineMetadataRepositoryProvider = DoubleCheck.provider(() -> {
                OfflineMetadataDatabaseNameProvider nameProvider = new OfflineMetadataDatabaseNameProvider(
                        new app.di.ComponentProvider().createComponent(), recorderIdStorageProvider.get());
                return offlineMetadataModule.createOfflineMetadataProvider(contextProvider.get(),
                        new OfflineMetadataDatabaseHolder(contextProvider.get()),
                        new OfflineMetadataDbDataSourceFactory(new FileUtils(), nameProvider), nameProvider,
                        castStateProvider.get());
            });
            // The Retrofit service factory is created and read inside the memoized lambda, so the
            // ZAPI local-recording source is built once.
            this.localRecordingZapiDataSourceProvider = DoubleCheck.provider(() -> new LocalRecordingZapiDataSource(
                    RetrofitServiceFactory.create(networkModule2, retrofitProvider).get()));
            // The memoized ZAPI source is passed twice, directly and inside RecorderIdProvider, so
            // both uses share it; the LocalRecordingsCache is also made only once because this
            // lambda runs once.
            this.localRecordingRepositoryProvider = DoubleCheck.provider(() -> new LocalRecordingRepository(
                    localRecordingZapiDataSourceProvider.get(), new LocalRecordingsCache(),
                    offlineMetadataModule.createOfflineMetadataDataSource(offlineMetadataRepositoryProvider.get(),
                            new OfflineMetadata.OfflineMetadataMapper()),
                    new MetadataFactory(),
                    new RecorderIdProvider(localRecordingZapiDataSourceProvider.get(), featureFlagManagerProvider.get(),
                            recorderIdStorageProvider.get()),
                    featureFlagManagerProvider.get()));
            // Image URLs depend on session data, connectivity and resources; the cast mapper and
            // cast helper share this builder.
            this.imageUrlBuilderProvider = DoubleCheck.provider(app.media.ResourcesFactory.create(evsaNoManagerProvider,
                    connectivityProvider, resourcesProvider));
            this.channelLogoUriFactoryProvider = DoubleCheck.provider(ChannelComponentFactory.create(evsaNoManagerProvider,
                    channelRemoteSourceProvider));
            // The channels loader is left unwrapped, so getChannelsLoader and getZappingComponent
            // may each receive a fresh loader from the factory.
            this.channelsLoaderProvider = ChannelDataProvider.create(castModule2, contextProvider,
                    channelCursorMapperProvider, evsaNoManagerProvider, connectivityProvider);
            this.consentManagerProvider = DoubleCheck.provider(ConsentsFactory.create(zapiService2Provider,
                    evsaNoManagerProvider));
            // The cookie helper joins the OkHttp client, URIs, WebView cookie manager, tenant
            // config, OS info and app preferences; the error handler and session repository use
            // this same instance.
            this.cookieHelperProvider = DoubleCheck.provider(CookieHelperFactory.create(okHttpClientProvider, uriProvider,
                    cookieManagerProvider, externalLinkTenantConfigProvider, androidOsProvider, appPreferencesProvider));
            // The SSO chain must be assigned in this order: manager, then user built from it, then
            // login controller built from the user.
            this.ssoManagerProvider = DoubleCheck.provider(SsoManagerFactory.create(applicationModule,
                    externalLinkTenantConfigProvider, playServicesCheckerProvider, contextProvider));
            this.ssoUserProvider = DoubleCheck.provider(SsoClientFactory.create(applicationModule, contextProvider,
                    ssoManagerProvider));
            this.ssoLoginControllerProvider = DoubleCheck.provider(SsoLoginFactory.create(externalLinkTenantConfigProvider,
                    ssoUserProvider, appPreferencesProvider));
            // The TCF flag feeds the consent data factory, which feeds the TCF manager, so the
            // flag is assigned first.
            this.tcfEnabledProvider = DoubleCheck.provider(ConsentServiceFactory.create(applicationModule,
                    externalLinkTenantConfigProvider, configValuesProvider));
            this.tcfManagerProvider = DoubleCheck.provider(TcfStoreFactory.create(applicationModule, contextProvider,
                    TcfConsentFactory.create(applicationModule, externalLinkTenantConfigProvider, evsaNoManagerProvider,
                            configValuesProvider, tcfEnabledProvider),
                    sharedPreferencesProvider));
            this.pinRepositoryProvider = DoubleCheck.provider(PinRepositoryFactory.create(applicationModule,
                    RetrofitApiFactory.create(networkModule2, retrofitProvider)));
            // The pin manager gets a lambda that creates a new ZapiExceptionMapper on each get(),
            // each wrapping the shared exception factory.
            this.pinManagerProvider = DoubleCheck.provider(PinManagerFactory.create(pinRepositoryProvider,
                    () -> new ZapiExceptionMapper(zapiExceptionFactoryProvider.get())));
        }

        /**
         * Ad and PA trackers, the ZTracker over both, the listener-based dispatcher, crash loggers
         * and app start tracking.
         */
        private void initializeTracking() {
            this.zTrackerLoggerProvider = DoubleCheck.provider(ConfigServiceProvider.create(configValuesProvider));
            this.adTrackerEnabledProvider = FeatureFlagFactory.create(adTrackerModule, appInfoProvider,
                    configValuesProvider, externalLinkTenantConfigProvider);
            this.paTrackerEnabledProvider = TrackingEnabledFactory.create(trackingModule, appInfoProvider,
                    configValuesProvider, externalLinkTenantConfigProvider);
            // The ad tracker item is built from the enabled flag, app info, an ad listener, config
            // values and the ZTracker logger, and then kept.
            this.adTrackerItemProvider = DoubleCheck.provider(AdSdkFactory.create(adTrackerModule, contextProvider,
                    AdTrackerFactory.create(adTrackerModule, adTrackerEnabledProvider, appInfoProvider,
                            AdListenerFactory.create(adTrackerModule, externalLinkTenantConfigProvider),
                            configValuesProvider, zTrackerLoggerProvider)));
            this.paTrackerItemProvider = DoubleCheck.provider(TrackerItemFactory.create(trackingModule, contextProvider,
                    PlayerTrackerFactory.create(trackingModule, paTrackerEnabledProvider, appInfoProvider,
                            PaParamsConfigurerFactory.create(trackingModule, appInfoProvider,
                                    externalLinkTenantConfigProvider, deviceIdentifierProvider, zapiUserAgentProvider,
                                    appPreferencesProvider, evsaNoManagerProvider),
                            configValuesProvider, zTrackerLoggerProvider),
                    evsaNoManagerProvider));
            // The tracker set is built only when the ZTracker is first made and holds both
            // memoized items whatever the flags say; the flags are passed to the factory on their
            // own.
            this.zTrackerProvider = DoubleCheck.provider(PlayerConfigProvider.create(adTrackerEnabledProvider,
                    paTrackerEnabledProvider, () -> {
                        Set<TrackerItem> trackers = new HashSet<>(2);
                        trackers.add(adTrackerItemProvider.get());
                        trackers.add(paTrackerItemProvider.get());
                        return trackers;
                    }, zTrackerLoggerProvider));
            // TrackingValues is shared by the three tracking listeners, so they read session, flag
            // and preference values from one object.
            this.trackingValuesProvider = DoubleCheck.provider(() -> new TrackingValues(evsaNoManagerProvider.get(),
                    featureFlagManagerProvider.get(), appPreferencesProvider.get()));
            // The analytics backend is memoized but local; only the Google Analytics listener
            // receives it.
            Provider<AnalyticsBackend> analyticsBackendProvider = DoubleCheck.provider(TrackerFactory2.create(
                    contextProvider, externalLinkTenantConfigProvider, configValuesProvider));
            // The set factory receives one lambda per listener plus the tenant config; each lambda
            // builds its listener from the shared context, device identifier, tracking values and
            // tenant config.
            Provider<Set<TrackingListener>> trackingListenersProvider = TrackingSetFactory.create(applicationModule,
                    () -> new AdjustTracking(contextProvider.get(), deviceIdentifierProvider.get(),
                            trackingValuesProvider.get(), externalLinkTenantConfigProvider.get(),
                            appPreferencesProvider.get()),
                    () -> new BrazeTrackingListener(new BrazeClient(contextProvider.get()), trackingValuesProvider.get(),
                            externalLinkTenantConfigProvider.get()),
                    () -> new GoogleAnalyticsTracking(new GoogleAnalyticsProvider(contextProvider.get()),
                            analyticsBackendProvider.get(), trackingValuesProvider.get(),
                            externalLinkTenantConfigProvider.get(), appPreferencesProvider.get(),
                            channelsDataSourceProvider.get(), recordingDataSourceProvider.get()),
                    externalLinkTenantConfigProvider);
            // The dispatcher reads the listener set once, on its first get(); session repository,
            // watch manager, player, ad tracker and purchase JSON builder all dispatch through
            // this one instance.
            this.trackingDispatcherProvider = DoubleCheck.provider(() -> new TrackingDispatcher(
                    trackingListenersProvider.get()));
            Provider<TrackingLogger> trackingLoggerProvider = DoubleCheck.provider(TrackingLoggerFactory.create(
                    contextProvider, externalLinkTenantConfigProvider, configValuesProvider));
            // Two loggers, one using the tracking logger, are merged into one composite that
            // injectApp hands to the App and getCompositeLogger returns.
            this.compositeLoggerProvider = DoubleCheck.provider(() -> {
                Set<Logger> loggers = new HashSet<>(2);
                loggers.add(CrashLoggerFactory.INSTANCE.createFirebaseLogger(externalLinkTenantConfigProvider.get(),
                        configValuesProvider.get(), trackingLoggerProvider.get()));
                loggers.add(CrashLoggerFactory.INSTANCE.createSentryLogger(configValuesProvider.get(),
                        externalLinkTenantConfigProvider.get()));
                return CrashLoggerFactory.INSTANCE.createCompositeLogger(loggers);
            });
            // ProcessInfo::new is given to both the exit reason resolver and the auth session
            // factory as a provider that makes a new ProcessInfo on each get().
            this.appStartTrackerProvider = DoubleCheck.provider(AuthSessionFactory.create(
                    ExitReasonResolverFactory.create(applicationModule, contextProvider, appPreferencesProvider,
                            ProcessInfo::new),
                    ProcessInfo::new));
        }

        /**
         * Session, watch, player, cast and bridge tracking. Several providers here point at each
         * other or at fields assigned later; they do so only inside lambdas, which read the fields
         * when first asked.
         */
        private void initializePlayback() {
            // This lambda reads sessionRepositoryProvider, assigned on the next statement; that
            // works because the read happens at the first get(), not here.
            this.zapiErrorHandlerProvider = DoubleCheck.provider(() -> new ZapiErrorHandler(appPreferencesProvider.get(),
                    cookieHelperProvider.get(), sessionRepositoryProvider.get()));
            // Most helpers are got from fresh factory providers inside this memoized lambda, so
            // the catalog prefs, session cleaner, HTTP client and cookie jar made here belong to
            // the session repository alone; this component keeps no handle on them.
            this.sessionRepositoryProvider = DoubleCheck.provider(() -> new SessionRepository(contextProvider.get(),
                    zapiService2Provider.get(), appPreferencesProvider.get(),
                    CatalogPrefsFactory.create(contextProvider).get(), dbEpgDataSourceProvider.get(),
                    SessionCleanerFactory.create(appPreferencesProvider, contextProvider, uriProvider,
                            cookieManagerProvider).get(),
                    ssoLoginControllerProvider.get(), trackingDispatcherProvider.get(), broadcastSenderProvider.get(),
                    new ThreadProvider(), externalLinkTenantConfigProvider.get(),
                    AppUtilsFactory.create(applicationModule, contextProvider, playServicesCheckerProvider,
                            AlexaDetector::new).get(),
                    cookieHelperProvider.get(), deviceIdentifierProvider.get(), localeProvider.get(),
                    SettingsPrefsFactory.create(contextProvider, gsonHelperProvider).get(),
                    consentManagerProvider.get(), zapiExceptionFactoryProvider.get(), localStoreProvider.get(),
                    LoginComponentFactory.create(castModule2).get(), channelFieldProvider.get(),
                    ChannelSyncFactory.create(workManagerProvider).get(),
                    WorkerFactory.create(workManagerProvider).get(),
                    app.media.HttpClientFactory.create(persistentCookieJarProvider,
                            OkHttpClientFactory.create(networkModule2,
                                    com.lanvonex.core.service.retrofit.CookieManagerProviderFactory.create(
                                            cookieManagerProvider)),
                            uriProvider, appPreferencesProvider).get(),
                    IabPurchaseProvider.create(castModule2, applicationProvider).get(),
                    app.media.CookieJarFactory.create(persistentCookieJarProvider, uriProvider).get(),
                    seriesSummaryHolderProvider.get(), evsaNoManagerProvider.get(),
                    recorderIdStorageProvider.get(), featureFlagManagerProvider.get()));
            // The timeshift response holder is shared by the watch manager's timeshift service and
            // the cast helper, so both see one response state.
            this.timeshiftResponseHolderProvider = DoubleCheck.provider(() -> timeshiftModule.provideTimeshiftDataSource(
                    sharedPreferencesProvider.get(), gsonProvider.get()));
            this.telemetryReporterProvider = DoubleCheck.provider(TelemetryReporterFactory.create(contextProvider,
                    VersionProviderFactory.create(AlexaDetector::new), androidOsProvider, deviceIdentifierProvider,
                    externalLinkTenantConfigProvider, clockProvider, workManagerProvider, evsaNoManagerProvider,
                    connectivityProvider));
            // One stream startup reporter, built from the shared client and clock, goes to both
            // the watch manager and the player control.
            this.streamStartupTimeReporterProvider = DoubleCheck.provider(
                    com.lanvonex.core.player.PlayerTrackerFactory.create(okHttpClientProvider, clockProvider));
            // The timeshift service and store come from timeshiftModule, called once inside this
            // lambda. The ad tracker, cast watch-intent handler, remote player controller, stream
            // info provider and getWatchManager all share this one watch manager.
            this.watchManagerProvider = DoubleCheck.provider(() -> new WatchManager(sessionRepositoryProvider.get(),
                    timeshiftModule.provideTimeshiftService(clockProvider.get(), timeshiftResponseHolderProvider.get()),
                    channelDataFactoryProvider.get(), trackingDispatcherProvider.get(),
                    streamStartupTimeReporterProvider.get(), telemetryReporterProvider.get(),
                    zapiErrorHandlerProvider.get(), zapiExceptionFactoryProvider.get(),
                    new TimeshiftSource.TimeshiftSourceFactory(rawPayloadProvider.get()),
                    new TimeshiftPlayable.TimeshiftPlayableFactory(),
                    DependencyFactory.create(applicationModule, AppInitializerFactory.create(castModule2,
                            contextProvider)).get(),
                    EventTrackerFactory.create(zTrackerProvider).get(), timeshiftModule.provideTimeshiftStore(),
                    pinInputHolderProvider.get()));
            // Progress use cases are built over the progress repository, offline metadata, VOD
            // status and EPG repository; the player and cast helper share this bundle.
            this.progressUpdateUseCaseProvider = DoubleCheck.provider(ProgressUseCasesBundleFactory.create(
                    ProgressRepositoryUseCaseFactory.create(progressRepositoryProvider),
                    MetadataProgressUseCaseFactory.create(offlineMetadataRepositoryProvider),
                    VodStatusInfoFactory.create(vodStatusRepositoryProvider),
                    VodStatusUseCaseFactory.create(vodStatusRepositoryProvider),
                    ProgressTrackerFactory.create(progressRepositoryProvider),
                    EpgProgressUseCaseFactory.create(progressRepositoryProvider, epgRepositoryProvider)));
            // The GT12 flag is read from config values once; the eligibility below wraps it, and
            // the ad tracker, player, AdInfoSelector and cast media loader share that eligibility.
            this.gt12FeatureFlagProvider = DoubleCheck.provider(() -> gt12FeatureFlagModule.provideGt12FeatureFlag(
                    configValuesProvider.get()));
            this.gt12AdMarkerEligibilityProvider = DoubleCheck.provider(() -> gt12FeatureFlagModule.provideGt12Config(
                    gt12FeatureFlagProvider.get()));
            // Each capability object is made once with the application context; the player device
            // factory and getPlayerDevice share the resulting manager.
            this.playbackCapabilitiesManagerProvider = DoubleCheck.provider(() -> new PlaybackCapabilitiesManager(
                    new DrmCapabilities(contextProvider.get()), new DolbyCapabilities(contextProvider.get()),
                    new UhdCapabilities(), new ControlMode(contextProvider.get()),
                    new HdmiConnectionStatusReceiver(contextProvider.get())));
            this.mediaTrackRepositoryProvider = DoubleCheck.provider(MediaTrackRepositoryFactory.create(playerModule));
            this.toastFactoryProvider = DoubleCheck.provider(PreferenceStoreFactory.create(castModule2, contextProvider,
                    stringProvider, zTrackerProvider));
            // The ad tracker joins dispatcher, toasts, watch manager, ZTracker, ad ids and GT12
            // eligibility, and is later passed to the player.
            this.adTrackerProvider = DoubleCheck.provider(PlayerManagerFactory.create(trackingDispatcherProvider,
                    toastFactoryProvider, watchManagerProvider, zTrackerProvider, adIdGeneratorProvider,
                    ContentProviderFactory.create(applicationModule), PrefsFactory.create(contextProvider),
                    gt12AdMarkerEligibilityProvider));
            // Local, unwrapped provider handed to both the controller and the source factory
            // below.
            Provider<DataSourceFactoryProvider> playerContextProvider = PlayerContextFactory.create(contextProvider);
            // One player for the app: the player screen, picture-in-picture and the cast hand-over ask the same one.
            this.lanvonexPlayerControlProvider = DoubleCheck.provider(PlayerFactory.create(applicationModule, contextProvider,
                    localStoreProvider, trackingDispatcherProvider, streamStartupTimeReporterProvider,
                    SettingsPrefsFactory.create(contextProvider, gsonHelperProvider), appPreferencesProvider,
                    connectivityProvider, PlayerStateFactory.create(contextProvider),
                    PlayerControllerFactory.create(playerContextProvider,
                            () -> offlineMetadataModule.provideSettingsStore(), downloadDataSourceProvider,
                            PlayerSourceFactory.create(playerContextProvider)),
                    ImaAdsLoaderFactoryFactory.create(playerModule, localeProvider),
                    PingTimeCalculator::new, uriProvider,
                    externalLinkTenantConfigProvider, AdsComponentFactory.create(zapiService2Provider),
                    PlayerNetworkFactory.create(okHttpClientProvider), PlayerConfigFactory.create(clockProvider),
                    telemetryReporterProvider,
                    () -> new SmartBufferManager(appPreferencesProvider.get(), deviceIdentifierProvider.get()),
                    progressUpdateUseCaseProvider,
                    PlayerTrackSelectorFactory.create(contextProvider,
                            AdaptiveTrackSelectionFactoryFactory.create(playerModule)),
                    adTrackerProvider, AdBreakMapper::new, mediaTrackRepositoryProvider, zTrackerProvider,
                    gt12AdMarkerEligibilityProvider, () -> new AdInfoSelector(gt12AdMarkerEligibilityProvider.get()), configValuesProvider,
                    PlayerSettingsFactory.create(contextProvider, deviceIdentifierProvider),
                    PlayerDeviceFactory.create(deviceIdentifierProvider, playbackCapabilitiesManagerProvider)));
            // Memoized but local: the cast playable mapper and the cast helper receive this same
            // info mapper.
            Provider<com.lanvonex.core.cast.CastPlayableInfoMapper> castPlayableInfoMapperProvider =
                    DoubleCheck.provider(CastManagerFactory.create(castModule));
            // The media info repository is assembled from mediaInfoModule factories right here;
            // the mapper also gets EPG, images, channels, logos and the info mapper.
            this.castPlayableMapperProvider = DoubleCheck.provider(CastSessionFactory.create(castModule, epgRepositoryProvider,
                    imageUrlBuilderProvider, channelsDataSourceProvider, channelLogoUriFactoryProvider,
                    castPlayableInfoMapperProvider,
                    RepositoryFactory2.create(mediaInfoModule, ConfigFactory.create(mediaInfoModule),
                            ApiClientProvider.create(mediaInfoModule, ContentIdFactoryFactory.create(mediaInfoModule),
                                    gsonProvider),
                            SettingsFactory.create(mediaInfoModule), ServiceFactory.create(mediaInfoModule),
                            CoreDataProvider.create(mediaInfoModule))));
            // The media loader uses the playable mapper memoized just above plus a load-request
            // use case that computes current time.
            Provider<com.lanvonex.core.cast.CastMediaLoader> castMediaLoaderProvider = DoubleCheck.provider(
                    CastManagerFactory2.create(castModule, castPlayableMapperProvider,
                            BuildMediaLoadRequestDataUseCaseFactory.create(mediaInfoModule,
                                    CurrentTimeCalculatorFactory.create(mediaInfoModule)),
                            gt12AdMarkerEligibilityProvider));
            // Must be assigned before the cast watch-intent handler below is created, because that
            // handler takes this field by value.
            this.watchIntentFactoryProvider = DoubleCheck.provider(watchIntentFactory());
            // Unwrapped provider; the cast helper asks it only once, inside its memoized lambda.
            Provider<com.lanvonex.mobile.cast.CastWatchIntentHandler> castWatchIntentHandlerProvider =
                    com.lanvonex.mobile.cast.CastSessionFactory.create(
                            ApiServiceProvider.create(mediaInfoModule, JsonParserProvider.create(mediaInfoModule,
                                    gsonProvider)),
                            getWatchIntentParamsUseCase(), watchIntentFactoryProvider, watchManagerProvider);
            // The cast helper gets the cast context through DoubleCheck.lazy, so
            // castComponentProvider is read only when the context is first needed. The cast
            // component in turn gets a lazy cast helper, which lets each hold the other without
            // either constructor calling the other.
            this.castHelperProvider = DoubleCheck.provider(() -> castModule2.createCastHelper(contextProvider.get(),
                    gsonHelperProvider.get(), externalLinkTenantConfigProvider.get(),
                    timeshiftResponseHolderProvider.get(), clockProvider.get(), new SimpleTimer(),
                    channelDataFactoryProvider.get(), imageUrlBuilderProvider.get(), channelFieldProvider.get(),
                    channelLogoUriFactoryProvider.get(), ProviderRepositoryFactory.create(applicationModule).get(),
                    DoubleCheck.lazy(() -> castComponentProvider.get().getCastContext()), evsaNoManagerProvider.get(),
                    castPlayableMapperProvider.get(), castMediaLoaderProvider.get(),
                    castWatchIntentHandlerProvider.get(), ContentIdFactoryFactory.create(mediaInfoModule).get(),
                    castPlayableInfoMapperProvider.get(), progressUpdateUseCaseProvider.get(),
                    deviceIdentifierProvider.get()));
            // A DaggerCastComponent builder carrying context and shared preferences is handed to
            // the module. The session, player, config, feature and signal getters below all pull
            // their objects out of this one memoized component.
            this.castComponentProvider = DoubleCheck.provider(() -> appCastModule.provideCastComponent(
                    DaggerCastComponent.builder().context(contextProvider.get())
                            .appPreferences(sharedPreferencesProvider.get()),
                    externalLinkTenantConfigProvider.get(), DoubleCheck.lazy(castHelperProvider),
                    watchManagerProvider.get()));
            // The tracking event factory collects network, stream, device and user info from
            // shared singletons. The bridge is built from the shared client and URIs, and each
            // TrackingEventCache::new get() makes a new cache.
            this.bridgeTrackerProvider = DoubleCheck.provider(BridgeTrackerFactory.create(applicationModule,
                    ConnectionStatusFactory.create(applicationModule, internetConnectionInterceptorProvider),
                    () -> new PowerStateReceiver(contextProvider.get()),
                    () -> new TrackingEventFactory(new NetworkInfoProvider(connectivityProvider.get()),
                            new StreamInfoProvider(watchManagerProvider.get()),
                            new DeviceInfoProvider(contextProvider.get(), appPreferencesProvider.get(),
                                    appInfoProvider.get()),
                            new UserInfoProvider(evsaNoManagerProvider.get())),
                    clockProvider,
                    () -> new TrackingBridgeFactory().createTrackingBridge(okHttpClientProvider.get(), uriProvider.get()),
                    appStartTrackerProvider, TrackingEventCache::new));
        }

        /**
         * Builds a new provider graph on each call, with one use case per source kind: live,
         * recording, replay, timeshift, VOD movie and VOD episode. It passes
         * sessionRepositoryProvider by value, so it must run after that field is set;
         * initializePlayback calls it only after that point.
         */
        private Provider<GetWatchIntentParamsUseCase> getWatchIntentParamsUseCase() {
            // The alias shares one memoized VOD status repository between the movie and episode
            // parameter factories; the movie and series repositories are new on each get().
            Provider<VodStatusRepository> vodStatus = vodStatusRepositoryProvider;
            return GetWatchIntentParamsUseCase_Factory.create(GetLiveWatchIntentUseCase_Factory.create(),
                    GetRecordingWatchIntentUseCase_Factory.create(RecordingPresenterFactory.create(sessionRepositoryProvider)),
                    GetReplayWatchIntentUseCase_Factory.create(zapiEpgDataSourceProvider, ReplayAdPolicy::new),
                    GetTimeShiftWatchIntentUseCase_Factory.create(),
                    GetVodMovieWatchIntentUseCase_Factory.create(VodMovieWatchIntentParamsFactory_Factory.create(
                            () -> new VodMovieRepository(vodZapiInterfaceProvider.get()), vodStatus,
                            VodSubscriptionsFactory.create(appPreferencesProvider, clockProvider,
                                    featureFlagManagerProvider))),
                    GetVodEpisodeWatchIntentUseCase_Factory.create(VodEpisodeWatchIntentParamsFactory_Factory.create(
                            () -> new VodSeriesRepository(vodZapiInterfaceProvider.get()), vodStatus)));
        }

        /**
         * Wires the channel and availability checks, a playable factory per source kind, GT12
         * layout, TCF, capabilities and device. The CastWrapper lambda reads castComponentProvider
         * when it runs, since that field is assigned only after this method returns.
         */
        private Provider<WatchIntentFactory> watchIntentFactory() {
            return WatchIntentFactory_Factory.create(appPreferencesProvider, channelsDataSourceProvider,
                    connectivityProvider, WatchIntentParamsValidator_Factory.create(channelsDataSourceProvider,
                            programAvailabilityCheckerProvider, connectivityProvider, channelFieldProvider),
                    zapiService2Provider, () -> RetrofitApiFactory2.create(networkModule2, retrofitProvider).get(),
                    LivePlaybackParams.LivePlaybackParamsFactory::new, RecordingSource.RecordingSourceFactory::new,
                    ReplaySource.ReplaySourceFactory::new, TimeshiftPlayable.TimeshiftPlayableFactory::new,
                    VodTrailerPlaybackParams.Factory::new,
                    () -> new VodMoviePlayable.VodMoviePlayableFactory(vodStatusRepositoryProvider.get(),
                            VodMovieInfoFactory_Factory.create().get()),
                    () -> new VodEpisodePlayable.VodEpisodePlayableFactory(vodStatusRepositoryProvider.get()),
                    OfflineLocalRecordingPlaybackParams.Factory::new, channelFieldProvider, downloadDataSourceProvider,
                    androidOsProvider, externalLinkTenantConfigProvider, castStateProvider,
                    () -> new TimeshiftSource.TimeshiftSourceFactory(rawPayloadProvider.get()), StorageInfo::new,
                    LongDivider::new, pinManagerProvider, progressRepositoryProvider, evsaNoManagerProvider,
                    GT12LayoutFactory.create(GT12ComponentFactory.create(evsaNoManagerProvider, zapiService2Provider),
                            GT12PresenterFactory::create, GT12ViewFactory::create, GT12StateFactory::create,
                            adIdGeneratorProvider),
                    GT12StateFactory::create, adIdGeneratorProvider, tcfManagerProvider, appInfoProvider,
                    () -> new CastWrapper(appCastModule.provideJalneNixController(castComponentProvider.get())),
                    playbackCapabilitiesManagerProvider,
                    PlayerDeviceFactory.create(deviceIdentifierProvider, playbackCapabilitiesManagerProvider));
        }

        /**
         * Each call returns a new lambda, but all of them read the same field, so every caller
         * ends up with the one memoized handler.
         */
        private Provider<ZapiErrorHandler> zapiErrorHandler() {
            // Read lazily: the error handler needs the session repository, which is built later.
            return () -> zapiErrorHandlerProvider.get();
        }

        /**
         * Both overloads share injectApp, so a MobileApp is filled exactly as a plain App would
         * be.
         */
        @Override
        public void inject(MobileApp mobileApp) {
            injectApp(mobileApp);
        }

        @Override
        public void inject(App app) {
            injectApp(app);
        }

        /**
         * Each get() here builds its singleton if nothing asked for it earlier. The component is
         * handed over last, so the App has every field set before it can reach the graph.
         */
        private void injectApp(App app) {
            DependencyInjector.injectAppPreferences(app, appPreferencesProvider.get());
            DependencyInjector.injectConnectivityProvider(app, connectivityProvider.get());
            DependencyInjector.injectLogger(app, compositeLoggerProvider.get());
            DependencyInjector.injectConfigValues(app, configValuesProvider.get());
            DependencyInjector.injectFeatureFlagManager(app, featureFlagManagerProvider.get());
            // The Rx installer and the error logger are created fresh for each injection; only the
            // other values here are shared singletons.
            DependencyInjector.injectRxErrorHandlerInstaller(app, new RxErrorHandlerInstaller());
            DependencyInjector.injectErrorHandler(app, AppLoggerFactory.create(applicationModule).get());
            DependencyInjector.injectTcfEnabled(app, tcfEnabledProvider.get());
            DependencyInjector.injectTrackingDispatcher(app, trackingDispatcherProvider.get());
            DependencyInjector.injectAppStartTracker(app, appStartTrackerProvider.get());
            DependencyInjector.injectExternalLinkTenantConfig(app, externalLinkTenantConfigProvider.get());
            app.setApplicationComponent(this);
        }

        /**
         * Each injected view gets the shared device identifier but a new overlay presenter, built
         * with a version provider from a fresh factory.
         */
        @Override
        public void inject(VpView view) {
            VpViewMembersInjector.injectDeviceIdentifier(view, deviceIdentifierProvider.get());
            VpViewMembersInjector.injectPresenter(view, new StreamInfoOverlayPresenter(appPreferencesProvider.get(),
                    localeProvider.get(), VersionProviderFactory.create(AlexaDetector::new).get()));
        }

        @Override
        public void inject(ZapiService service) {
            // ZapiService has no injected members.
        }

        /**
         * Workers are filled field by field; each worker gets a new clean-up use case over the
         * shared offline metadata repository.
         */
        @Override
        public void injectInto(CleanUpScheduledLocalRecordingsWorker worker) {
            worker.featureFlagManager = featureFlagManagerProvider.get();
            worker.cleanUpScheduledLocalRecordingsUseCase = new CleanUpScheduledLocalRecordingsUseCase(offlineMetadataRepositoryProvider.get());
        }

        /**
         * The storage manager is the object held in castStateProvider; each worker gets a new
         * SessionRefreshUseCase over the shared session repository.
         */
        @Override
        public void injectInto(UpdateStorageWorker worker) {
            worker.storageManager = castStateProvider.get();
            worker.timeProvider = clockProvider.get();
            worker.featureFlagManager = featureFlagManagerProvider.get();
            worker.sessionRefreshUseCase = new SessionRefreshUseCase(sessionRepositoryProvider.get());
        }

        @Override
        public ConsentManager getConsentsManager() {
            return consentManagerProvider.get();
        }

        /**
         * Each call makes a new stream info factory; the channels loader behind it is unwrapped,
         * so it may be fresh too.
         */
        @Override
        public PlayerControlStreamInfoFactory getZappingComponent() {
            return new PlayerControlStreamInfoFactory(com.lanvonex.core.component.player.PlayerFactory.create().get(),
                    channelsLoaderProvider.get(), channelLogoUriFactoryProvider.get());
        }

        @Override
        public OkHttpClient getHttpClient() {
            return okHttpClientProvider.get();
        }

        @Override
        public LocalBroadcastManager getLocalBroadcastManager() {
            return localBroadcastManagerProvider.get();
        }

        @Override
        public ZapiExceptionFactory getZapiExceptionFactory() {
            return zapiExceptionFactoryProvider.get();
        }

        @Override
        public ChannelLogoUriFactory getChannelsComponent() {
            return channelLogoUriFactoryProvider.get();
        }

        @Override
        public MediaTrackRepository getMediaTrackRepository() {
            return mediaTrackRepositoryProvider.get();
        }

        /**
         * Returns the memoized availability checker, the one that the EPG repository, watch intent
         * validation and recording view states also use.
         */
        @Override
        public ProgramAvailabilityChecker getImageUrlFactory() {
            return programAvailabilityCheckerProvider.get();
        }

        @Override
        public TcfEnabled getTcfEnabled() {
            return tcfEnabledProvider.get();
        }

        /**
         * These cast getters ask appCastModule to take each object out of the one memoized
         * CastComponent, building the component on the first such call.
         */
        @Override
        public JalnenixManager getJalneNixSession() {
            return appCastModule.provideCastRouter(castComponentProvider.get());
        }

        @Override
        public CastPreferences getJalneNixPlayer() {
            return appCastModule.provideCastReceiver(castComponentProvider.get());
        }

        /**
         * The EPG getters return different objects: the update interactor here, the epg-package
         * repository next, and further down the core repository, the ZAPI source and the database
         * source.
         */
        @Override
        public UpdateEpgInteractor getEpgRepository2() {
            return updateEpgInteractorProvider.get();
        }

        @Override
        public epg.EpgRepository getShrinkerDependency() {
            return guideRepositoryProvider.get();
        }

        @Override
        public CastCoordinator getJalneNixConfig() {
            return appCastModule.provideJalneNixController(castComponentProvider.get());
        }

        /**
         * Not memoized: each call creates a new ComponentProvider component and a new
         * IdentifierProvider, sharing only the tenant config, clock and hash generator.
         */
        @Override
        public IdentifierProvider getIdentifierProvider() {
            return IdentifierProviderFactory.proxyProvideIdentifierProvider(applicationModule,
                    externalLinkTenantConfigProvider.get(), new app.di.ComponentProvider().createComponent(),
                    clockProvider.get(), hashGeneratorProvider.get());
        }

        @Override
        public SsoUser getSsoManager() {
            return ssoUserProvider.get();
        }

        @Override
        public CookieHelper getProviderRepository() {
            return cookieHelperProvider.get();
        }

        /**
         * A new controller on each call, but over the shared watch manager, cast helper, player
         * control, preferences and local store, so several controllers act on the same player.
         */
        @Override
        public RemotePlayerController getRemotePlayerController() {
            return new RemotePlayerController(watchManagerProvider.get(), castHelperProvider.get(),
                    lanvonexPlayerControlProvider.get(), appPreferencesProvider.get(), getJalneNixConfig(),
                    localStoreProvider.get());
        }

        @Override
        public RawPayload getRawPayload() {
            return rawPayloadProvider.get();
        }

        @Override
        public ChannelsLoader getChannelsLoader() {
            return channelsLoaderProvider.get();
        }

        @Override
        public TcfManager getTcfManager() {
            return tcfManagerProvider.get();
        }

        @Override
        public ChannelFieldProvider getChannelsDataSource() {
            return channelFieldProvider.get();
        }

        @Override
        public CastHelper getMobileCastComponent() {
            return castHelperProvider.get();
        }

        @Override
        public CastMenuItemController getJalneNixFeature() {
            return appCastModule.provideCastMediaController(castComponentProvider.get());
        }

        @Override
        public JalnenixOnboardingPresenter getSignalManager() {
            return appCastModule.provideCastAnalytics(castComponentProvider.get());
        }

        @Override
        public PinManager getPinManager() {
            return pinManagerProvider.get();
        }

        @Override
        public LocaleProvider getLocaleProvider() {
            return localeProvider.get();
        }

        @Override
        public ExternalLinkTenantConfig getVariant() {
            return externalLinkTenantConfigProvider.get();
        }

        @Override
        public ProgramInfoSubject getContentProvider() {
            return programInfoSubjectProvider.get();
        }

        @Override
        public ZTracker getZTracker() {
            return zTrackerProvider.get();
        }

        @Override
        public PinInputHolder getPinInputHolder() {
            return pinInputHolderProvider.get();
        }

        @Override
        public BridgeTracker getBridgeTracker() {
            return bridgeTrackerProvider.get();
        }

        /**
         * The login service comes from fresh module factories on each call, built around the
         * shared session repository.
         */
        @Override
        public login.LoginService getLoginService() {
            return ModuleValueFactory.create(applicationModule,
                    AuthProvider.create(applicationModule, sessionRepositoryProvider)).get();
        }

        @Override
        public AppPreferences getAppPrefs() {
            return appPreferencesProvider.get();
        }

        @Override
        public DeviceIdentifier getDeviceIdentifier() {
            return deviceIdentifierProvider.get();
        }

        /**
         * A new LanguageManager on each call, all of them over the one shared LocaleProvider.
         */
        @Override
        public LanguageManager getLanguageManager() {
            return new LanguageManager(localeProvider.get());
        }

        /**
         * Returns the same memoized item that sits in the ZTracker's tracker set, cast to
         * PaElvaviaTracker; an item of another class would make this cast throw
         * ClassCastException.
         */
        @Override
        public PaElvaviaTracker getPaTracker() {
            return (PaElvaviaTracker) paTrackerItemProvider.get();
        }

        @Override
        public AdIdGenerator getAdIdGenerator() {
            return adIdGeneratorProvider.get();
        }

        @Override
        public CompositeLogger getCompositeLogger() {
            return compositeLoggerProvider.get();
        }

        @Override
        public CastStateProvider getCastStateProvider() {
            return castStateProvider.get();
        }

        @Override
        public ConnectivityProvider getConnectivityProvider() {
            return connectivityProvider.get();
        }

        @Override
        public CastComponent getCastComponent() {
            return castComponentProvider.get();
        }

        @Override
        public PlayServicesChecker getPlayServicesChecker() {
            return playServicesCheckerProvider.get();
        }

        @Override
        public LocalStore getLocalStore() {
            return localStoreProvider.get();
        }

        @Override
        public Resources getResources() {
            return resourcesProvider.get();
        }

        @Override
        public ToastFactory getToastFactory() {
            return toastFactoryProvider.get();
        }

        @Override
        public BroadcastSender getBroadcastSender() {
            return broadcastSenderProvider.get();
        }

        @Override
        public ZapiService2 getRetrofitZapiService() {
            return zapiService2Provider.get();
        }

        @Override
        public WatchManager getWatchManager() {
            return watchManagerProvider.get();
        }

        @Override
        public Retrofit getRetrofit() {
            return retrofitProvider.get();
        }

        @Override
        public AndroidOsProvider getAndroidOsProvider() {
            return androidOsProvider.get();
        }

        /**
         * A fresh factory is created on each call over the shared Retrofit; nothing here keeps the
         * resulting API.
         */
        @Override
        public ExternalContentApi getExternalContentApi() {
            return ExternalComponentFactory.create(networkModule2, retrofitProvider).get();
        }

        @Override
        public SessionRepository getSessionRepository() {
            return sessionRepositoryProvider.get();
        }

        @Override
        public VodZapiInterface getVodZapiInterface() {
            return vodZapiInterfaceProvider.get();
        }

        /**
         * The same factory call as in watchIntentFactory's lambda, so both get their WatchApi from
         * the shared Retrofit.
         */
        @Override
        public WatchApi getWatchApi() {
            return RetrofitApiFactory2.create(networkModule2, retrofitProvider).get();
        }

        @Override
        public StringProvider getStringProvider() {
            return stringProvider.get();
        }

        /**
         * The date formatter comes from a fresh factory on each call, over the shared context,
         * strings and locale.
         */
        @Override
        public ProgramDateFormatter getProgramDateFormatter() {
            return app.media.ContextFactory.create(contextProvider, stringProvider, localeProvider).get();
        }

        @Override
        public SsoLoginController getSsoLoginController() {
            return ssoLoginControllerProvider.get();
        }

        /**
         * A new JSON builder on each call, over the shared session repository, preferences,
         * dispatcher and context.
         */
        @Override
        public PurchaseJsonBuilder getPurchaseJsonBuilder() {
            return new PurchaseJsonBuilder(sessionRepositoryProvider.get(), appPreferencesProvider.get(),
                    trackingDispatcherProvider.get(), contextProvider.get());
        }

        /**
         * Unlike GT12 eligibility, this resolver is new on each call and reads the ad-markers flag
         * from config values again each time.
         */
        @Override
        public AdMarkersEnabledResolver getAdMarkersEnabledResolver() {
            return new AdMarkersEnabledResolver(gt12FeatureFlagModule.provideGt12AdMarkersFlag(configValuesProvider.get()));
        }

        @Override
        public Gt12AdMarkerEligibility getGt12AdMarkerEligibility() {
            return gt12AdMarkerEligibilityProvider.get();
        }

        @Override
        public FeatureFlagManager getFeatureFlagManager() {
            return featureFlagManagerProvider.get();
        }

        @Override
        public AppInfo getAppInfo() {
            return appInfoProvider.get();
        }

        @Override
        public EvsaNoManager getEvsaNoManager() {
            return evsaNoManagerProvider.get();
        }

        /**
         * A fresh ZAPI client factory on each call, over the shared OkHttp client and URI
         * provider.
         */
        @Override
        public ZapiClient getZapiClient() {
            return ApiServiceFactory.create(networkModule2, okHttpClientProvider, uriProvider).get();
        }

        @Override
        public DownloadDataSourceProvider getDownloadDataSourceProvider() {
            return downloadDataSourceProvider.get();
        }

        @Override
        public Application getApplication() {
            return applicationProvider.get();
        }

        @Override
        public EpgRepository getEpgRepo() {
            return epgRepositoryProvider.get();
        }

        @Override
        public ZapiEpgDataSource getEpgUseCase() {
            return zapiEpgDataSourceProvider.get();
        }

        @Override
        public WorkManager getWorkManager() {
            return workManagerProvider.get();
        }

        @Override
        public DbEpgDataSource getEpgRepository() {
            return dbEpgDataSourceProvider.get();
        }

        @Override
        public OfflineMetadataRepository getOfflineMetadataRepository() {
            return offlineMetadataRepositoryProvider.get();
        }

        @Override
        public PlaybackCapabilitiesManager getPlayerDevice() {
            return playbackCapabilitiesManagerProvider.get();
        }

        @Override
        public LanvonexPlayerControl getLanvonexPlayerControl() {
            return lanvonexPlayerControlProvider.get();
        }

        @Override
        public TrackingDispatcher getTrackingDispatcher() {
            return trackingDispatcherProvider.get();
        }

        /**
         * Each call wraps the shared dispatcher in a new PendingTracking, so pending state is per
         * returned object.
         */
        @Override
        public PendingTracking getPendingTracking() {
            return new PendingTracking(trackingDispatcherProvider.get());
        }

        @Override
        public VodWatchListRepository getWatchlistRepository() {
            return watchlistRepositoryProvider.get();
        }

        @Override
        public RecordingDataSource getRecordingRepository() {
            return recordingDataSourceProvider.get();
        }

        /**
         * The view state provider is built on each call; its download status resolver lambda reads
         * the shared download data source, and it gets the shared series summary holder.
         */
        @Override
        public RecordingViewStateProvider getRecordingViewStateProvider() {
            return RecordingManagerProvider.create(applicationModule, evsaNoManagerProvider,
                    programAvailabilityCheckerProvider,
                    () -> new RecordingDownloadStatusResolver(downloadDataSourceProvider.get()),
                    seriesSummaryHolderProvider).get();
        }

        @Override
        public SeriesSummaryHolder getSeriesSummaryHolder() {
            return seriesSummaryHolderProvider.get();
        }

        @Override
        public VodStatusRepository getVodStatus() {
            return vodStatusRepositoryProvider.get();
        }

        @Override
        public LocalRecordingRepository getLocalRecordingStore() {
            return localRecordingRepositoryProvider.get();
        }

        @Override
        public ProgressRepository getProgressRepository() {
            return progressRepositoryProvider.get();
        }

        /**
         * Taken from its own factory on each call; it is not the memoized
         * progressRepositoryProvider instance.
         */
        @Override
        public OsdProgressRepository getOsdProgressRepository() {
            return ProgressRepositoryFactory.create().get();
        }

        @Override
        public ContentResolver getContentResolver() {
            return contentResolverProvider.get();
        }

        @Override
        public ConfigValues getDevSettingsHelper() {
            return configValuesProvider.get();
        }

        /**
         * Nothing here memoizes the result. AdRequestBuilderProvider keeps its cache in instance
         * fields for CACHE_DURATION_MS, 10 × 60 × 1000 = 600000 ms per power guide hash, so the
         * cache only spans calls made on the same instance.
         */
        @Override
        public AdRequestBuilderProvider getContentAggregation() {
            return com.lanvonex.core.contentaggregation.ContentAggregatorFactory.create(evsaNoManagerProvider,
                    zapiService2Provider, clockProvider).get();
        }
    }
}
