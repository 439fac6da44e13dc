/*
 * Wires a SessionRepository for Dagger. The constructor, or create, stores thirty Provider
 * objects. get() calls each provider once, in field order, and passes the results to newInstance,
 * which forwards them to the SessionRepository constructor. The factory holds no other state, so
 * one factory can serve many get() calls. Many field names do not match the type they supply:
 * apiClientProvider gives AppPreferences and channelProvider gives ThreadProvider. The generic
 * type, not the name, shows what each field holds.
 */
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
import javax.inject.Provider;
import featureflags.FeatureFlagManager;
import token.TokenProvider;
import dagger.internal.Factory;
import app.evsano.EvsaNoManager;
import app.localrecording.RecordingTicket;
import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;
import zapi.ZapiExceptionFactory;

import app.media.CookieMigrator;
import app.media.CookieSynchronizer;
import app.media.SessionCleaner;
import app.media.SsoLoginController;

/**
 * Dependency factory for SessionRepository. Each get() builds a new instance, and every
 * provider is resolved at that moment, not when the factory is created.
 */
public final class ApiServiceFactory implements Factory<SessionRepository> {
    /**
     * Fields follow the same order as the parameters of the constructor, create, newInstance and
     * the call in get, which keeps the positional wiring checkable line by line.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ZapiService2> sessionProvider;
    /**
     * Supplies AppPreferences, the third argument.
     */
    private final Provider<AppPreferences> apiClientProvider;
    private final Provider<CatalogPrefs> prefsProvider;
    private final Provider<DbEpgDataSource> epgProvider;
    /**
     * streamingProvider and playbackProvider supply the SessionCleaner and SsoLoginController,
     * sixth and seventh in the call.
     */
    private final Provider<SessionCleaner> streamingProvider;
    private final Provider<SsoLoginController> playbackProvider;
    private final Provider<TrackingDispatcher> trackingProvider;
    /**
     * appInfoProvider supplies the BroadcastSender; the next field, channelProvider, supplies the
     * ThreadProvider.
     */
    private final Provider<BroadcastSender> appInfoProvider;
    private final Provider<ThreadProvider> channelProvider;
    private final Provider<ExternalLinkTenantConfig> configProvider;
    /**
     * localizationProvider supplies the TokenProvider, and providerRegistryProvider the
     * CookieHelper.
     */
    private final Provider<TokenProvider> localizationProvider;
    private final Provider<CookieHelper> providerRegistryProvider;
    private final Provider<DeviceIdentifier> deviceIdentifierProvider;
    /**
     * appSettingsProvider yields the LocaleProvider, and userPrefsProvider the SettingsPrefs.
     */
    private final Provider<LocaleProvider> appSettingsProvider;
    private final Provider<SettingsPrefs> userPrefsProvider;
    private final Provider<ConsentManager> consentsProvider;
    /**
     * loginTokenProvider yields the ZapiExceptionFactory, and accountProvider the LocalStore.
     */
    private final Provider<ZapiExceptionFactory> loginTokenProvider;
    private final Provider<LocalStore> accountProvider;
    private final Provider<LoginManager2> loginProvider;
    /**
     * metadataProvider yields the ChannelFieldProvider.
     */
    private final Provider<ChannelFieldProvider> metadataProvider;
    private final Provider<ChannelRepository> channelComponentProvider;
    private final Provider<EpgCache> epgRepositoryProvider;
    /**
     * watchProvider supplies the CookieMigrator, iabPurchaseProvider the AmazonPurchaseService,
     * and entitlementProvider the CookieSynchronizer.
     */
    private final Provider<CookieMigrator> watchProvider;
    private final Provider<AmazonPurchaseService> iabPurchaseProvider;
    private final Provider<CookieSynchronizer> entitlementProvider;
    /**
     * recordingProvider yields the SeriesSummaryHolder, notificationProvider the EvsaNoManager,
     * adProvider the RecordingTicket, and analyticsProvider the FeatureFlagManager.
     */
    private final Provider<SeriesSummaryHolder> recordingProvider;
    private final Provider<EvsaNoManager> notificationProvider;
    private final Provider<RecordingTicket> adProvider;
    private final Provider<FeatureFlagManager> analyticsProvider;

    /**
     * Only stores references and calls no provider. Nothing is checked for null, so a null
     * provider shows up as a NullPointerException on the first get(), not here.
     */
    public ApiServiceFactory(Provider<Context> contextProvider, Provider<ZapiService2> sessionProvider, Provider<AppPreferences> apiClientProvider, Provider<CatalogPrefs> prefsProvider, Provider<DbEpgDataSource> epgProvider, Provider<SessionCleaner> streamingProvider, Provider<SsoLoginController> playbackProvider, Provider<TrackingDispatcher> trackingProvider, Provider<BroadcastSender> appInfoProvider, Provider<ThreadProvider> channelProvider, Provider<ExternalLinkTenantConfig> configProvider, Provider<TokenProvider> localizationProvider, Provider<CookieHelper> providerRegistryProvider, Provider<DeviceIdentifier> deviceIdentifierProvider, Provider<LocaleProvider> appSettingsProvider, Provider<SettingsPrefs> userPrefsProvider, Provider<ConsentManager> consentsProvider, Provider<ZapiExceptionFactory> loginTokenProvider, Provider<LocalStore> accountProvider, Provider<LoginManager2> loginProvider, Provider<ChannelFieldProvider> metadataProvider, Provider<ChannelRepository> channelComponentProvider, Provider<EpgCache> epgRepositoryProvider, Provider<CookieMigrator> watchProvider, Provider<AmazonPurchaseService> iabPurchaseProvider, Provider<CookieSynchronizer> entitlementProvider, Provider<SeriesSummaryHolder> recordingProvider, Provider<EvsaNoManager> notificationProvider, Provider<RecordingTicket> adProvider, Provider<FeatureFlagManager> analyticsProvider) {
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

    /**
     * Static counterpart of the constructor with the same parameter order. It adds no caching, so
     * two calls give two independent factories holding the same providers.
     */
    public static ApiServiceFactory create(Provider<Context> contextProvider, Provider<ZapiService2> sessionProvider, Provider<AppPreferences> apiClientProvider, Provider<CatalogPrefs> prefsProvider, Provider<DbEpgDataSource> epgProvider, Provider<SessionCleaner> streamingProvider, Provider<SsoLoginController> playbackProvider, Provider<TrackingDispatcher> trackingProvider, Provider<BroadcastSender> appInfoProvider, Provider<ThreadProvider> channelProvider, Provider<ExternalLinkTenantConfig> configProvider, Provider<TokenProvider> localizationProvider, Provider<CookieHelper> providerRegistryProvider, Provider<DeviceIdentifier> deviceIdentifierProvider, Provider<LocaleProvider> appSettingsProvider, Provider<SettingsPrefs> userPrefsProvider, Provider<ConsentManager> consentsProvider, Provider<ZapiExceptionFactory> loginTokenProvider, Provider<LocalStore> accountProvider, Provider<LoginManager2> loginProvider, Provider<ChannelFieldProvider> metadataProvider, Provider<ChannelRepository> channelComponentProvider, Provider<EpgCache> epgRepositoryProvider, Provider<CookieMigrator> watchProvider, Provider<AmazonPurchaseService> iabPurchaseProvider, Provider<CookieSynchronizer> entitlementProvider, Provider<SeriesSummaryHolder> recordingProvider, Provider<EvsaNoManager> notificationProvider, Provider<RecordingTicket> adProvider, Provider<FeatureFlagManager> analyticsProvider) {
        return new ApiServiceFactory(contextProvider, sessionProvider, apiClientProvider, prefsProvider, epgProvider, streamingProvider, playbackProvider, trackingProvider, appInfoProvider, channelProvider, configProvider, localizationProvider, providerRegistryProvider, deviceIdentifierProvider, appSettingsProvider, userPrefsProvider, consentsProvider, loginTokenProvider, accountProvider, loginProvider, metadataProvider, channelComponentProvider, epgRepositoryProvider, watchProvider, iabPurchaseProvider, entitlementProvider, recordingProvider, notificationProvider, adProvider, analyticsProvider);
    }

    /**
     * The argument order must match the SessionRepository constructor, position by position.
     * Several parameters share supertypes, so a swap may still compile and pass the wrong object.
     */
    public static SessionRepository newInstance(Context context, ZapiService2 zapiService2, AppPreferences appPreferences, CatalogPrefs catalogPrefs, DbEpgDataSource dbEpgDataSource, SessionCleaner sessionCleaner, SsoLoginController ssoLoginController, TrackingDispatcher trackingDispatcher, BroadcastSender broadcastSender, ThreadProvider threadProvider, ExternalLinkTenantConfig externalLinkTenantConfig, TokenProvider tokenProvider, CookieHelper cookieHelper, DeviceIdentifier deviceIdentifier, LocaleProvider localeProvider, SettingsPrefs settingsPrefs, ConsentManager consentManager, ZapiExceptionFactory zapiExceptionFactory, LocalStore localStore, LoginManager2 loginManager, ChannelFieldProvider channelFieldProvider, ChannelRepository channelRepository, EpgCache epgCache, CookieMigrator cookieMigrator, AmazonPurchaseService purchaseService, CookieSynchronizer cookieSynchronizer, SeriesSummaryHolder seriesSummaryHolder, EvsaNoManager sessionManager, RecordingTicket recordingTicket, FeatureFlagManager featureFlagManager) {
        // Some parameter names differ from their types: sessionManager is the EvsaNoManager, and
        // purchaseService the AmazonPurchaseService.
        return new SessionRepository(context, zapiService2, appPreferences, catalogPrefs, dbEpgDataSource, sessionCleaner, ssoLoginController, trackingDispatcher, broadcastSender, threadProvider, externalLinkTenantConfig, tokenProvider, cookieHelper, deviceIdentifier, localeProvider, settingsPrefs, consentManager, zapiExceptionFactory, localStore, loginManager, channelFieldProvider, channelRepository, epgCache, cookieMigrator, purchaseService, cookieSynchronizer, seriesSummaryHolder, sessionManager, recordingTicket, featureFlagManager);
    }

    @Override
    public SessionRepository get() {
        // Java evaluates arguments left to right, so the providers are called in field order,
        // contextProvider first and analyticsProvider last. If any provider throws, the exception
        // leaves get() before the SessionRepository constructor runs, and no repository is
        // returned. Providers that are not scoped hand out new objects on each call, so two
        // repositories built this way share nothing from those providers.
        return newInstance(contextProvider.get(), sessionProvider.get(), apiClientProvider.get(), prefsProvider.get(), epgProvider.get(), streamingProvider.get(), playbackProvider.get(), trackingProvider.get(), appInfoProvider.get(), channelProvider.get(), configProvider.get(), localizationProvider.get(), providerRegistryProvider.get(), deviceIdentifierProvider.get(), appSettingsProvider.get(), userPrefsProvider.get(), consentsProvider.get(), loginTokenProvider.get(), accountProvider.get(), loginProvider.get(), metadataProvider.get(), channelComponentProvider.get(), epgRepositoryProvider.get(), watchProvider.get(), iabPurchaseProvider.get(), entitlementProvider.get(), recordingProvider.get(), notificationProvider.get(), adProvider.get(), analyticsProvider.get());
    }
}
