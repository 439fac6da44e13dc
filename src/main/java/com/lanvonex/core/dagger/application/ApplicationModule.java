/*
 * Supplies application-wide objects to the dependency graph from one App instance, which serves as
 * the Application, the Context and the source of the ContentResolver. Most providers fetch Android
 * system services and library singletons, or build app classes from arguments the graph resolves,
 * and several pick an implementation from tenant configuration, config values, Play Services or
 * Alexa availability, or the OS version. The module keeps no state besides the App, so any sharing
 * of results depends on how the graph scopes them. A few providers run side effects before
 * returning: config loading, SSO initialization and feature-flag attachment.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;
import androidx.work.WorkManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.lanvonex.android.coremodule.util.AlexaDetector;
import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.android.coremodule.util.AppLogger;
import com.lanvonex.android.coremodule.util.HashGenerator;
import com.lanvonex.android.coremodule.util.MessageDigestHashGenerator;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.component.ads.AdReportRepository;
import com.lanvonex.core.component.hub.vod.status.VodStatusStore;
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiDataSource;
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService;
import com.lanvonex.core.component.progress.datasource.zapi.ShowProgressMapper;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.component.recording.RecordingViewStateProvider;
import com.lanvonex.core.component.recording.SeriesSummaryHolder;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.epg.EpgEntityMapper;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.UpdateEpgInteractor;
import com.lanvonex.core.epg.UpdateEpgInteractorImpl;
import com.lanvonex.core.epg.UpdateEpgUseCase;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.lpvr.localrecording.RecordingDownloadStatusResolver;
import com.lanvonex.core.pin.PinRepository;
import com.lanvonex.core.pin.PinRepositoryImpl;
import com.lanvonex.core.player.AdTracker;
import com.lanvonex.core.player.BandwidthEstimateListener;
import com.lanvonex.core.player.ExoPlayerFactory;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.LatencyMeasurerFactory;
import com.lanvonex.core.player.PlayerMediaSourceFactory;
import com.lanvonex.core.player.RenderersFactoryProvider;
import com.lanvonex.core.player.StreamConfigSelector;
import com.lanvonex.core.player.StreamStartupTimeReporter;
import com.lanvonex.core.player.TrackSelectorFactory;
import com.lanvonex.core.player.ExoPlayerWrapper;
import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.player.buffer.SmartBufferManager;
import com.lanvonex.core.player.telemetry.TelemetryReporter;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.AdIdGenerator;
import com.lanvonex.core.provider.AdTypeMapper;
import com.lanvonex.core.provider.SeekSettings;
import com.lanvonex.core.provider.DefaultSeekSettings;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus;
import com.lanvonex.core.service.connectionstatus.InternetConnectionStatusProviderImpl;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.tracking.AdjustTracking;
import com.lanvonex.core.tracking.BrazeTrackingListener;
import com.lanvonex.core.tracking.GoogleAnalyticsTracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.tracking.TrackingListener;
import com.lanvonex.core.tracking.bridge.BridgeTrackerImpl;
import com.lanvonex.core.tracking.bridge.PowerStateListener;
import com.lanvonex.core.tracking.bridge.TrackingEventCache;
import com.lanvonex.core.tracking.bridge.TrackingEventFactory;
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository;
import com.lanvonex.ssomanager.AmazonSso;
import com.lanvonex.ssomanager.GoogleSso;
import com.lanvonex.ssomanager.SsoManager;
import com.lanvonex.ssomanager.SsoUser;
import com.lanvonex.tcf.TcfConsentData;
import com.lanvonex.tcf.TcfManager;

import java.util.HashSet;
import java.util.Set;

import app.ad.AdBreakMapper;
import app.ad.AdInfoSelector;
import app.callbacks.MessageCallback;
import app.command.CommandInvoker;
import app.config.App;
import app.config.AppBuildInfo;
import app.config.AppPreferences;
import app.config.DefaultFeatureFlags;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;
import app.config.R;
import app.deeplink.PartnerApiAdapter;
import app.media.AppStartTracker;
import app.media.DateUtils;
import app.media.ProgramAvailabilityChecker;
import app.platform.Clock;
import app.platform.ProcessInfo;
import app.platform.SsoProvider;
import app.tcf.TcfEnabled;
import app.titled.Titled;
import app.tracks.MediaTrackRepository;
import interceptor.InternetConnectionInterceptor;
import tracking.BridgeTracker;
import common.AppInfo;
import config.ConfigLoader;
import config.ConfigStorage;
import config2.ConfigValues;
import connectivity.ConnectivityProvider;
import connectivity.ConnectivityProviderImpl;
import device.identity.DeviceIdentifierGenerator;
import device.identity.IdentifierProvider;
import environment.EnvironmentProvider;
import exitreason.AndroidExitReasonResolver;
import exitreason.ExitReasonResolver;
import exitreason.ProcessIdExitReasonResolver;
import factory.ChannelFieldProvider;
import factory.ChannelRemoteSource;
import factory.ChannelRemoteSourceImpl;
import factory.ChannelsDataSource;
import feature.flags.Gt12AdMarkerEligibility;
import featureflags.FeatureFlagManager;
import login.LoginService;
import pin.PinApi;
import progress.ProgressDao;
import progress.ProgressRepositoryImpl;
import app.evsano.EvsaNoManager;
import token.AlexaTokenProvider;
import token.DefaultTokenProvider;
import token.PlayServicesTokenProvider;
import token.TokenProvider;
import tracker.ZTracker;
import network.PingTimeCalculator;
import uuid.DeviceIdProvider;
import uuid.RandomUuidGenerator;
import json.GsonHelper;

public class ApplicationModule {

    /**
     * Never null after construction; the same object is returned as App, Application and Context,
     * and it supplies the ContentResolver.
     */
    private final App component;

    public ApplicationModule(App component) {
        // Fails fast with a NullPointerException if the module is built without an App, so no
        // provider later dereferences a null component.
        this.component = dagger.internal.Preconditions.checkNotNull(component);
    }

    /* package*/ RandomUuidGenerator provideProviderCacheStore() {
        // Creates a new RandomUuidGenerator on each call; nothing here caches it.
        return new RandomUuidGenerator();
    }

    /* package */ IdentifierProvider provideConsentManager(
            ExternalLinkTenantConfig externalLinkConfigProvider,
            Titled serialNumberDataSource,
            Clock timeProvider,
            HashGenerator hashGenerator
    ) {
        // When the tenant enables device identifiers, the generator derives the id from the serial
        // source, the clock and the hash generator; otherwise the lambda ignores all four inputs,
        // so none of them is consulted.
        if (externalLinkConfigProvider.isDeviceIdentifierEnabled()) {
            return new DeviceIdentifierGenerator(serialNumberDataSource, timeProvider, hashGenerator);
        }
        // without device identifiers an empty id is provided
        return () -> "";
    }

    /* package */ GoogleApiAvailability provideGoogleApiAvailability() {
        // Returns the Play Services library's process-wide instance instead of constructing one,
        // so every checker built from it shares that object.
        return GoogleApiAvailability.getInstance();
    }

    /* package */ PlayServicesChecker provideConnectionChecker(Context context,
                                                     GoogleApiAvailability googleApiAvailability) {

        // The checker receives the availability object from the graph rather than fetching the
        // singleton itself, so the graph decides which instance it uses.
        return new PlayServicesChecker(context, googleApiAvailability);
    }

    /* package */ Gson provideGson() {
        // JSON settings live in GsonHelper.create; this provider only calls it, producing a new
        // Gson on every call.
        return GsonHelper.create();
    }

    /* package */ InternetConnectionStatus provideConnectionStatus(InternetConnectionInterceptor internetConnectionInterceptor) {
        // The status implementation is built around the same interceptor instance the graph
        // supplies.
        return new InternetConnectionStatusProviderImpl(internetConnectionInterceptor);
    }

    /* package */ LayoutInflater provideLayoutInflater(Context context) {
        // getSystemService returns Object, so the result has to be cast to LayoutInflater.
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* package */ LocalBroadcastManager provideLocalBroadcastManager(Context context) {
        // LocalBroadcastManager.getInstance returns one manager per process, so all senders and
        // receivers share it.
        return LocalBroadcastManager.getInstance(context);
    }

    protected SeekSettings provideCoreProvider() {
        // Protected, unlike most providers here, so a subclass module can override it; the default
        // returns the shared DefaultSeekSettings object.
        return DefaultSeekSettings.INSTANCE;
    }

    /* package */ AppLogger provideDeviceInfo() { return AppLogger.INSTANCE; }

    /* package */ PinRepository providePinRepository(PinApi pinApi) {
        // A new PIN repository is created on every call around the PIN API passed in.
        return new PinRepositoryImpl(pinApi);
    }

    /* package */ ExitReasonResolver provideDownloadManager(
            Context context,
            AppPreferences prefs,
            ProcessInfo processInfo) {
        // Devices on Android R (API 30) or later get the resolver built from context and prefs;
        // older devices get the one built from prefs and process info, which takes no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new AndroidExitReasonResolver(context, prefs);
        }
        else {
            return new ProcessIdExitReasonResolver(prefs, processInfo);
        }
    }

    /* package */ ProgramAvailabilityChecker provideBookmarkRepository(
            EvsaNoManager sessionStore,
            ChannelFieldProvider channelService,
            FeatureFlagManager featureFlagManager) {
        // Combines the session store, channel data and feature flags into one availability
        // checker; the EPG repository and the recording view-state provider below both take this
        // type.
        return new ProgramAvailabilityChecker(sessionStore, channelService, featureFlagManager);
    }

    /* package */ ProgressDao provideProgressDao(LanvonexRoomDatabase database) {
        // The database exposes the progress DAO as getMiscDao, not under a progress-specific name.
        return database.getMiscDao();
    }

    /* package*/ ProgressRepository provideProgressRepository(
            ProgressZapiService progressZapiService,
            DateUtils dateUtils,
            ProgressDao progressDao
    ) {
        // The remote source pairs the progress service with the shared ShowProgressMapper
        // singleton and the date utilities.
        ProgressZapiDataSource remote = new ProgressZapiDataSource(
                progressZapiService,
                ShowProgressMapper.INSTANCE,
                dateUtils
        );

        // The local side wraps the Room DAO; the repository receives the remote source first and
        // the local one second, matching its constructor.
        ProgressRepositoryImpl local = new ProgressRepositoryImpl(progressDao);

        return new ProgressRepository(remote, local);
    }

    /* package */ SeriesSummaryHolder provideRecordingCache() {
        // New holder on each call; the recording view-state provider below takes it as its cache
        // argument.
        return new SeriesSummaryHolder();
    }

    /* package */ RecordingDataSource provideRecordingResolver(ContentResolver contentResolver) {
        // Takes a ContentResolver; within this module one comes from the App through
        // getContentResolver.
        return new RecordingDataSource(contentResolver);
    }

    /* package */RecordingViewStateProvider provideRecordingViewStateProvider(EvsaNoManager sessionStore,
                                                                               ProgramAvailabilityChecker bookmarkRepository,
                                                                               RecordingDownloadStatusResolver recordingDownloadStatusResolver,
                                                                               SeriesSummaryHolder cache) {


        // Arguments go in the constructor's order: session store, availability checker,
        // download-status resolver, series summary holder.
        return new RecordingViewStateProvider(sessionStore, bookmarkRepository, recordingDownloadStatusResolver, cache);
    }

    protected Resources provideResources(Context context) {
        // Protected so a subclass module can supply Resources differently; the default reads them
        // from the given context.
        return context.getResources();
    }

    /* package */CommandInvoker provideSessionStore(CommandInvoker.Command commandChain) {
        // Wraps the injected command in an invoker; the module adds no commands of its own.
        return new CommandInvoker(commandChain);
    }

    /* package */ String provideDeviceSerial() {
        // Reads the platform's Build.SERIAL field at call time and exposes it as a plain String
        // binding.
        return Build.SERIAL;
    }

    /* package */ TcfConsentData provideTcfConsentData(ExternalLinkTenantConfig externalLinkConfigProvider,
                                                        EvsaNoManager sessionStore,
                                                        ConfigValues configValues,
                                                        TcfEnabled tcfEnabled) {

        // getSessionInfo() is called twice here. With no session the user id becomes "".
        String zUserId = sessionStore.getSessionInfo() != null ? sessionStore.getSessionInfo().getPzuid() : "";

        // The tenant name falls back only when getName() returns null; a non-null name is kept as
        // is. Example: getName() null gives the tenant config's fallback name.
        String tenantName = configValues.getName() != null
                ? configValues.getName() : externalLinkConfigProvider.getFallbackName();

        // The flag, tenant name and user id are read once here and passed to the consent data at
        // creation.
        return new TcfConsentData(tcfEnabled.isEnabled(), tenantName, zUserId);
    }

    /* package */ TcfEnabled provideTcfPreferences(ExternalLinkTenantConfig externalLinkConfigProvider,
                                                   ConfigValues configValues) {
        // TCF is on when either the config's isHidden() flag or the tenant switch is true.
        // Example: isHidden() false and isTcfEnabled() true gives enabled; both false gives
        // disabled.
        boolean tcfEnabled = configValues.isHidden() || externalLinkConfigProvider.isTcfEnabled();
        return new TcfEnabled(tcfEnabled);
    }

    /* package */ TcfManager provideTcfSettings(Context context,
                                                 TcfConsentData consentData,
                                                 SharedPreferences sharedPreferences) {
        // Delegates creation to TcfManager.create with the consent data from provideTcfConsentData
        // and the shared preferences.
        return TcfManager.create(context, consentData, sharedPreferences);
    }

    /* package */ ConfigLoader provideAppRater(Context context) {
        // The loader only receives the context here; provideAppRateState below triggers its
        // loading.
        return new ConfigLoader(context);
    }

    /* package */ ConfigStorage provideAppRateState(Context context, ConfigLoader configLoader) {
        // the config is loaded once before the storage is created
        configLoader.loadConfig();
        // The loader parameter is used only for that side effect; the storage itself is built from
        // the context alone, so every call to this provider reloads the config before returning.
        return new ConfigStorage(context);
    }

    /* package */ Set<TrackingListener> provideTrackers(
                                         AdjustTracking adjustTracking,
                                         BrazeTrackingListener brazeTrackingListenerImpl,
                                         GoogleAnalyticsTracking googleAnalyticsTracking,
                                         ExternalLinkTenantConfig externalLinkTenantConfig) {
        // Initial capacity 3 covers the three possible listeners. The analytics listener joins
        // only with a non-null analytics key and the Adjust listener only with a non-null Adjust
        // token; both checks test for null only. Example: key set, token null gives the analytics
        // and Braze listeners. HashSet gives no iteration order among them.
        HashSet<TrackingListener> trackers = new HashSet<>(3);
        if (externalLinkTenantConfig.getAnalyticsKey() != null) {
            trackers.add(googleAnalyticsTracking);
        }
        if (externalLinkTenantConfig.getAdjustToken() != null) {
            trackers.add(adjustTracking);
        }
        // Braze tracking is always added
        trackers.add(brazeTrackingListenerImpl);
        return trackers;
    }

    /* package */ HashGenerator provideCoreUtil() {
        // New hash generator on each call; CoreUtilFactory reaches this method.
        return new MessageDigestHashGenerator();
    }

    /* package */ UpdateEpgInteractor provideEpgRepository(UpdateEpgUseCase updateEpgUseCase) {
        // Kotlin's Dispatchers.IO is reached from Java through its getIO() getter and handed to
        // the interactor along with the use case.
        return new UpdateEpgInteractorImpl(updateEpgUseCase, kotlinx.coroutines.Dispatchers.getIO());
    }

    /* package */VodStatusStore provideVodStatusDao(LanvonexRoomDatabase database) {
        // Returns the VOD status DAO that Room generates for the injected database;
        // VodStatusFactory calls this.
        return database.getVodStatusDao();
    }

    /* package */ AdTypeMapper provideProviderCache() {
        // New mapper per call; ContentProviderFactory calls this.
        return new AdTypeMapper();
    }

    /* package */ WifiManager provideWifiManager(Context context) {
        // Looks the service up on the application context, so the returned manager holds no
        // reference to a shorter-lived context such as an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /* package */ AdIdGenerator provideProviderStore() {
        // New generator per call; ProviderStoreFactory calls this.
        return new AdIdGenerator();
    }

    /* package */ WorkManager provideWorkManager(Context context) {
        // WorkManager.getInstance returns the process-wide instance and throws if WorkManager has
        // not been initialized.
        return WorkManager.getInstance(context);
    }

    protected TokenProvider provideNetworkHelper(Context context,
                                                 PlayServicesChecker playServicesChecker,
                                                 AlexaDetector alexaDetector) {
        // Protected so a subclass module can override the choice. The Alexa check comes first and
        // wins even when Play Services is present; Play Services is checked only when Alexa is
        // absent, and the default provider covers the rest. Example: no Alexa, Play Services
        // available gives the Play Services provider.
        if (alexaDetector.isAlexaAvailable()) {
            return new AlexaTokenProvider(context);
        } else {
            if (playServicesChecker.isAvailable()) {
                return new PlayServicesTokenProvider(context);
            }
        }
        return new DefaultTokenProvider();
    }

    /* package */ SsoManager provideSsoManager(ExternalLinkTenantConfig tenantConfig,
                                               PlayServicesChecker playServicesChecker,
                                               Context context) {

        // The AmazonSso object is always created; whether it is used depends on the separate flag
        // passed to the manager.
        AmazonSso amazonSso = new AmazonSso(context);

        // Each provider flag is a membership test on the tenant's SSO provider collection, which
        // is fetched again for every test.
        boolean amazonSsoEnabled = tenantConfig.getSsoProviders().contains(SsoProvider.AMAZON);

        // GoogleSso takes four booleans in this order: tenant lists GOOGLE, Play Services
        // available, tenant lists GOOGLE_JWT, and tenant SSO switched on; swapping two of them
        // goes unnoticed by type checks.
        GoogleSso googleSso = new GoogleSso(tenantConfig.getSsoProviders().contains(SsoProvider.GOOGLE),
                playServicesChecker.isAvailable(),
                tenantConfig.getSsoProviders().contains(SsoProvider.GOOGLE_JWT),
                tenantConfig.isSsoEnabled());

        // The FACEBOOK provider gets only a flag; no SSO object is built for it here.
        boolean facebookSsoEnabled = tenantConfig.getSsoProviders().contains(SsoProvider.FACEBOOK);

        return new SsoManager(amazonSso, amazonSsoEnabled,
                googleSso, facebookSsoEnabled);
    }

    /* package */ AndroidOsProvider provideDeviceUtils() {
        return new AndroidOsProvider();
    }

    /* package */ SsoUser provideSsoInitializer(Context context,
                                                SsoManager ssoManager) {
        // initialize() runs before the user is returned, so each consumer receives an already
        // initialized instance.
        SsoUser ssoUser = new SsoUser(context, ssoManager);
        ssoUser.initialize();
        return ssoUser;
    }

    /* package */ App getComponent() {
        // Returns the same App given to the constructor, typed as App.
        return component;
    }

    /* package */ LanvonexPlayerControl provideMediaPlayer(Context context,
                                                         LocalStore localStore,
                                                         TrackingDispatcher trackingManager,
                                                         StreamStartupTimeReporter streamStartupTimeReporter,
                                                         SettingsPrefs prefs,
                                                         AppPreferences appPreferences,
                                                         ConnectivityProvider networkHelper,
                                                         ExoPlayerFactory exoPlayerFactory,
                                                         PlayerMediaSourceFactory playerMediaSourceFactory,
                                                         ImaAdsLoaderFactory imaAdsLoaderFactory,
                                                         PingTimeCalculator adsHelper,
                                                         UriProvider urlProvider,
                                                         ExternalLinkTenantConfig externalLinkConfigProvider,
                                                         AdReportRepository adReportRepository,
                                                         LatencyMeasurerFactory latencyMeasurerFactory,
                                                         BandwidthEstimateListener bandwidthEstimateListener,
                                                         TelemetryReporter telemetryReporter,
                                                         SmartBufferManager smartBufferManager,
                                                         ProgressUpdateUseCase updateProgress,
                                                         TrackSelectorFactory trackSelectorFactory,
                                                         AdTracker adTracker,
                                                         AdBreakMapper adBreakMapper,
                                                         MediaTrackRepository mediaTrackRepository,
                                                         ZTracker zTracker,
                                                         Gt12AdMarkerEligibility gt12AdMarkerEligibility,
                                                         AdInfoSelector adInfoSelector,
                                                         ConfigValues appValuesProvider,
                                                         RenderersFactoryProvider rendererFactoryProvider,
                                                         StreamConfigSelector streamConfigSelector) {
        // The argument order must match the ExoPlayerWrapper constructor exactly. Several neighbouring
        // parameters share types that the compiler would not catch if swapped.
        return new ExoPlayerWrapper(context, localStore, trackingManager, streamStartupTimeReporter, prefs,
                appPreferences, networkHelper, exoPlayerFactory, playerMediaSourceFactory,
                imaAdsLoaderFactory, adsHelper, urlProvider, externalLinkConfigProvider, adReportRepository,
                latencyMeasurerFactory, bandwidthEstimateListener, telemetryReporter,
                smartBufferManager, updateProgress, trackSelectorFactory, adTracker, adBreakMapper,
                mediaTrackRepository, zTracker, gt12AdMarkerEligibility, adInfoSelector,
                appValuesProvider, rendererFactoryProvider, streamConfigSelector);
    }

    /* package */ AppPreferences provideAppConfig(
            SharedPreferences sharedPrefs,
            DeviceIdProvider uuidGeneratorDataSourceFactory,
            ConfigValues appValuesProvider) {
        // A new EnvironmentProvider is made here rather than injected, so the graph cannot
        // substitute it.
        EnvironmentProvider environmentProvider = new EnvironmentProvider();

        return new AppPreferences(sharedPrefs, environmentProvider,
                uuidGeneratorDataSourceFactory, appValuesProvider);
    }

    /* package */ LanvonexRoomDatabase provideDatabase(Context context) {
        // Opens the Room database file lanvonex.db; fallbackToDestructiveMigration makes Room drop
        // and recreate the tables when no migration covers a schema change, so data behind the
        // EPG, progress and VOD status DAOs is lost on such an upgrade.
        return Room.databaseBuilder(context, LanvonexRoomDatabase.class, "lanvonex.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    /* package */ SharedPreferences provideSharedPreferences(Context context) {
        // Uses the application context and the private lanvonex.prefs file, so every consumer of
        // this binding reads and writes the same preferences.
        return context.getApplicationContext().getSharedPreferences("lanvonex.prefs", Context.MODE_PRIVATE);
    }

    /* package */ Application getApplication() {
        // The App is itself the Application, so this returns the constructor argument.
        return component;
    }

    /* package */ BridgeTracker provideConnectionTracking(InternetConnectionStatus networkStatusProvider,
                                                   PowerStateListener powerStateListener,
                                                   TrackingEventFactory eventFactory,
                                                   Clock clock,
                                                   BridgeTrackerRepository bridgeTrackerRepository,
                                                   AppStartTracker appStartTracker,
                                                   TrackingEventCache trackerCache) {
        // Passes its seven inputs on in the constructor's order: network status, power state,
        // event factory, clock, repository, app-start tracker and event cache.
        return new BridgeTrackerImpl(networkStatusProvider, powerStateListener, eventFactory, clock,
                bridgeTrackerRepository, appStartTracker, trackerCache);
    }

    /* package*/ AppInfo provideAppSettings() {
        // Build information comes from a new AppBuildInfo, exposed as the AppInfo interface;
        // NetworkInfoFactory's user-agent provider takes an AppInfo.
        return new AppBuildInfo();
    }

    protected ChannelFieldProvider provideChannelService(
            ChannelRemoteSource channelRemoteSource) {
        // Protected, like provideChannelDataSource and provideNetworkStatus, so a subclass module
        // can replace the channel chain of remote source, then field provider.
        return new ChannelFieldProvider(channelRemoteSource);
    }

    protected ChannelRemoteSource provideChannelDataSource(ConnectivityProvider connectivityProvider) {
        return new ChannelRemoteSourceImpl(connectivityProvider);
    }

    /* package */ MessageCallback provideServiceGateway(
            SessionRepository sessionRepository) {
        // Adapts the session repository to MessageCallback; provideLoginService takes a
        // MessageCallback.
        return new PartnerApiAdapter(sessionRepository);
    }

    /* package */ ConnectivityManager provideConnectivityManager(Context context) {
        // Uses the application context for the lookup, as provideWifiManager does.
        return (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected ConnectivityProvider provideNetworkStatus(
            ConnectivityManager connectivityManager,
            WifiManager wifiManager,
            Context context
    ) {
        // Reads a boolean resource at call time, so whether status is based on the Wi-Fi provider
        // can differ per resource configuration without code changes.
        boolean isWifiProvider = context.getResources().getBoolean(
                R.bool.is_network_status_based_on_wifi_provider
        );
        return new ConnectivityProviderImpl(
                connectivityManager,
                wifiManager,
                isWifiProvider
        );
    }


    /* package */ ContentResolver getContentResolver() {
        // Taken from the App, so it is the application-level resolver.
        return component.getContentResolver();
    }

    /* package */ Context getContext() {
        // Returns the App itself as the Context.
        return component;
    }

    /* package */ DbEpgDataSource provideEpgDataSource(
            EpgDao epgDao,
            EpgEntityMapper entityMapper) {
        // Combines the EPG DAO from provideEpgLocalStore with the entity mapper.
        return new DbEpgDataSource(epgDao, entityMapper);
    }

    /* package */ LoginService provideLoginService(MessageCallback messageCallback) {
        // Built through the Kotlin companion's create method with the message callback.
        return LoginService.Companion.create(messageCallback);
    }

    /* package */ ConfigValues provideCmpManager(Context context) {
        // DefaultFeatureFlags is a singleton, so onDefaultAttach runs on the same object each time
        // this provider is called, and that shared object is returned typed as ConfigValues.
        DefaultFeatureFlags manager = DefaultFeatureFlags.INSTANCE;
        manager.onDefaultAttach(context);
        return manager;
    }

    /* package */ EpgDao provideEpgLocalStore(LanvonexRoomDatabase database) {
        // The EPG DAO comes from the same database as the progress and VOD status DAOs.
        return database.getEpgDao();
    }

    /* package */ EpgRepository provideEpgCache(
            DbEpgDataSource dbEpgDataSource,
            ZapiEpgDataSource zapiEpgDataSource,
            ProgramAvailabilityChecker programAvailabilityChecker,
            ChannelsDataSource channelsDataSource) {
        // Constructor order is database source, remote source, availability checker, then channel
        // source.
        return new EpgRepository(
                dbEpgDataSource,
                zapiEpgDataSource,
                programAvailabilityChecker,
                channelsDataSource);
    }

    /* package */String provideAppName() {
        // A fixed string, not read from resources or build info.
        return "matterhornUiMobileApp";
    }

}
