package com.lanvonex.core.service.retrofit;

import android.content.Context;

import com.lanvonex.android.iab.purchase.AmazonPurchaseService;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.component.login.LoginManager2;
import com.lanvonex.core.component.recording.SeriesSummaryHolder;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.ThreadProvider;
import com.lanvonex.core.tracking.TrackingDispatcher;

import app.platform.BroadcastSender;
import app.platform.LocaleProvider;
import factory.ChannelFieldProvider;
import ql.a_2;
import ra.FeatureFlagManager;
import se.TokenProvider;
import vj.e_2;
import wi.EvsaNoManager;
import app.localrecording.RecordingTicket;
import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;
import zh.ZapiExceptionFactory;

import app.media.CookieMigrator;
import app.media.CookieSynchronizer;
import app.media.SessionCleaner;
import app.media.SsoLoginController;

/**
 * Dependency factory for RecordingsRepository. Each get() builds a new instance, and every
 * provider is resolved at that moment, not when the factory is created.
 */
public final class ApiServiceFactory implements e_2<RecordingsRepository> {
    private final a_2<Context> contextProvider;
    private final a_2<ZapiService2> sessionProvider;
    private final a_2<AppPreferences> apiClientProvider;
    private final a_2<CatalogPrefs> prefsProvider;
    private final a_2<DbEpgDataSource> epgProvider;
    private final a_2<SessionCleaner> streamingProvider;
    private final a_2<SsoLoginController> playbackProvider;
    private final a_2<TrackingDispatcher> trackingProvider;
    private final a_2<BroadcastSender> appInfoProvider;
    private final a_2<ThreadProvider> channelProvider;
    private final a_2<ExternalLinkTenantConfig> configProvider;
    private final a_2<TokenProvider> localizationProvider;
    private final a_2<CookieHelper> providerRegistryProvider;
    private final a_2<DeviceIdentifier> deviceIdentifierProvider;
    private final a_2<LocaleProvider> appSettingsProvider;
    private final a_2<SettingsPrefs> userPrefsProvider;
    private final a_2<ConsentManager> consentsProvider;
    private final a_2<ZapiExceptionFactory> loginTokenProvider;
    private final a_2<LocalStore> accountProvider;
    private final a_2<LoginManager2> loginProvider;
    private final a_2<ChannelFieldProvider> metadataProvider;
    private final a_2<ChannelRepository> channelComponentProvider;
    private final a_2<EpgCache> epgRepositoryProvider;
    private final a_2<CookieMigrator> watchProvider;
    private final a_2<AmazonPurchaseService> iabPurchaseProvider;
    private final a_2<CookieSynchronizer> entitlementProvider;
    private final a_2<SeriesSummaryHolder> recordingProvider;
    private final a_2<EvsaNoManager> notificationProvider;
    private final a_2<RecordingTicket> adProvider;
    private final a_2<FeatureFlagManager> analyticsProvider;

    /**
     * The provider field names do not describe the types they hold. For example, sessionProvider
     * supplies a ZapiService2 and analyticsProvider supplies a FeatureFlagManager. Rely on the
     * generic types, not the names.
     */
    public ApiServiceFactory(a_2<Context> contextProvider, a_2<ZapiService2> sessionProvider, a_2<AppPreferences> apiClientProvider, a_2<CatalogPrefs> prefsProvider, a_2<DbEpgDataSource> epgProvider, a_2<SessionCleaner> streamingProvider, a_2<SsoLoginController> playbackProvider, a_2<TrackingDispatcher> trackingProvider, a_2<BroadcastSender> appInfoProvider, a_2<ThreadProvider> channelProvider, a_2<ExternalLinkTenantConfig> configProvider, a_2<TokenProvider> localizationProvider, a_2<CookieHelper> providerRegistryProvider, a_2<DeviceIdentifier> deviceIdentifierProvider, a_2<LocaleProvider> appSettingsProvider, a_2<SettingsPrefs> userPrefsProvider, a_2<ConsentManager> consentsProvider, a_2<ZapiExceptionFactory> loginTokenProvider, a_2<LocalStore> accountProvider, a_2<LoginManager2> loginProvider, a_2<ChannelFieldProvider> metadataProvider, a_2<ChannelRepository> channelComponentProvider, a_2<EpgCache> epgRepositoryProvider, a_2<CookieMigrator> watchProvider, a_2<AmazonPurchaseService> iabPurchaseProvider, a_2<CookieSynchronizer> entitlementProvider, a_2<SeriesSummaryHolder> recordingProvider, a_2<EvsaNoManager> notificationProvider, a_2<RecordingTicket> adProvider, a_2<FeatureFlagManager> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.apiClientProvider = apiClientProvider;
        this.prefsProvider = prefsProvider;
        this.epgProvider = epgProvider;
        this.streamingProvider = streamingProvider;
        this.playbackProvider = playbackProvider;
        this.trackingProvider = trackingProvider;
        this.appInfoProvider = appInfoProvider;
        this.channelProvider = channelProvider;
        this.configProvider = configProvider;
        this.localizationProvider = localizationProvider;
        this.providerRegistryProvider = providerRegistryProvider;
        this.deviceIdentifierProvider = deviceIdentifierProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.consentsProvider = consentsProvider;
        this.loginTokenProvider = loginTokenProvider;
        this.accountProvider = accountProvider;
        this.loginProvider = loginProvider;
        this.metadataProvider = metadataProvider;
        this.channelComponentProvider = channelComponentProvider;
        this.epgRepositoryProvider = epgRepositoryProvider;
        this.watchProvider = watchProvider;
        this.iabPurchaseProvider = iabPurchaseProvider;
        this.entitlementProvider = entitlementProvider;
        this.recordingProvider = recordingProvider;
        this.notificationProvider = notificationProvider;
        this.adProvider = adProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ApiServiceFactory create(a_2<Context> contextProvider, a_2<ZapiService2> sessionProvider, a_2<AppPreferences> apiClientProvider, a_2<CatalogPrefs> prefsProvider, a_2<DbEpgDataSource> epgProvider, a_2<SessionCleaner> streamingProvider, a_2<SsoLoginController> playbackProvider, a_2<TrackingDispatcher> trackingProvider, a_2<BroadcastSender> appInfoProvider, a_2<ThreadProvider> channelProvider, a_2<ExternalLinkTenantConfig> configProvider, a_2<TokenProvider> localizationProvider, a_2<CookieHelper> providerRegistryProvider, a_2<DeviceIdentifier> deviceIdentifierProvider, a_2<LocaleProvider> appSettingsProvider, a_2<SettingsPrefs> userPrefsProvider, a_2<ConsentManager> consentsProvider, a_2<ZapiExceptionFactory> loginTokenProvider, a_2<LocalStore> accountProvider, a_2<LoginManager2> loginProvider, a_2<ChannelFieldProvider> metadataProvider, a_2<ChannelRepository> channelComponentProvider, a_2<EpgCache> epgRepositoryProvider, a_2<CookieMigrator> watchProvider, a_2<AmazonPurchaseService> iabPurchaseProvider, a_2<CookieSynchronizer> entitlementProvider, a_2<SeriesSummaryHolder> recordingProvider, a_2<EvsaNoManager> notificationProvider, a_2<RecordingTicket> adProvider, a_2<FeatureFlagManager> analyticsProvider) {
        return new ApiServiceFactory(contextProvider, sessionProvider, apiClientProvider, prefsProvider, epgProvider, streamingProvider, playbackProvider, trackingProvider, appInfoProvider, channelProvider, configProvider, localizationProvider, providerRegistryProvider, deviceIdentifierProvider, appSettingsProvider, userPrefsProvider, consentsProvider, loginTokenProvider, accountProvider, loginProvider, metadataProvider, channelComponentProvider, epgRepositoryProvider, watchProvider, iabPurchaseProvider, entitlementProvider, recordingProvider, notificationProvider, adProvider, analyticsProvider);
    }

    /**
     * The argument order must match the RecordingsRepository constructor, position by position.
     * Several parameters share supertypes, so a swap may still compile and pass the wrong object.
     */
    public static RecordingsRepository newInstance(Context context, ZapiService2 zapiService2, AppPreferences appPreferences, CatalogPrefs catalogPrefs, DbEpgDataSource dbEpgDataSource, SessionCleaner sessionCleaner, SsoLoginController ssoLoginController, TrackingDispatcher trackingDispatcher, BroadcastSender broadcastSender, ThreadProvider threadProvider, ExternalLinkTenantConfig externalLinkTenantConfig, TokenProvider tokenProvider, CookieHelper cookieHelper, DeviceIdentifier deviceIdentifier, LocaleProvider localeProvider, SettingsPrefs settingsPrefs, ConsentManager consentManager, ZapiExceptionFactory zapiExceptionFactory, LocalStore localStore, LoginManager2 loginManager, ChannelFieldProvider channelFieldProvider, ChannelRepository channelRepository, EpgCache epgCache, CookieMigrator cookieMigrator, AmazonPurchaseService purchaseService, CookieSynchronizer cookieSynchronizer, SeriesSummaryHolder seriesSummaryHolder, EvsaNoManager sessionManager, RecordingTicket recordingTicket, FeatureFlagManager featureFlagManager) {
        return new RecordingsRepository(context, zapiService2, appPreferences, catalogPrefs, dbEpgDataSource, sessionCleaner, ssoLoginController, trackingDispatcher, broadcastSender, threadProvider, externalLinkTenantConfig, tokenProvider, cookieHelper, deviceIdentifier, localeProvider, settingsPrefs, consentManager, zapiExceptionFactory, localStore, loginManager, channelFieldProvider, channelRepository, epgCache, cookieMigrator, purchaseService, cookieSynchronizer, seriesSummaryHolder, sessionManager, recordingTicket, featureFlagManager);
    }

    @Override
    public RecordingsRepository get() {
        // Providers are called in parameter order, one get() each. Any lazy creation or side
        // effects inside those providers happen in this order on every call.
        return newInstance(contextProvider.get(), sessionProvider.get(), apiClientProvider.get(), prefsProvider.get(), epgProvider.get(), streamingProvider.get(), playbackProvider.get(), trackingProvider.get(), appInfoProvider.get(), channelProvider.get(), configProvider.get(), localizationProvider.get(), providerRegistryProvider.get(), deviceIdentifierProvider.get(), appSettingsProvider.get(), userPrefsProvider.get(), consentsProvider.get(), loginTokenProvider.get(), accountProvider.get(), loginProvider.get(), metadataProvider.get(), channelComponentProvider.get(), epgRepositoryProvider.get(), watchProvider.get(), iabPurchaseProvider.get(), entitlementProvider.get(), recordingProvider.get(), notificationProvider.get(), adProvider.get(), analyticsProvider.get());
    }
}
