/*
 * Plain factory methods that assemble cast, EPG, toast, channel-loading, login, external-link and
 * purchase objects from collaborators the caller hands in, plus a command that restarts the app.
 * The class has no fields, and its methods do not call one another, except that the restart
 * command reaches restartApp. They can therefore be called in any order. Most methods forward
 * their parameters straight into a constructor or a static create method, so the parameter lists
 * stay in step with those constructors.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.config.ExternalLinkTenantConfig;
import app.media.ImageUrlBuilder;
import app.platform.Clock;
import app.platform.StringProvider;
import app.platform.ToastFactory;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.android.iab.purchase.AmazonPurchaseService;
import com.lanvonex.core.cast.CastMediaLoader;
import com.lanvonex.core.cast.CastPlayableInfoMapper;
import com.lanvonex.core.cast.CastPlayableMapper;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.login.LoginManager2;
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase;
import com.lanvonex.core.epg.CacheParamsStore;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.SeekSettings;
import com.lanvonex.core.provider.ToastPresenter;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.jalnenix.CastContextProvider;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.cast.CastWatchIntentHandler;
import factory.Channel2;
import factory.ChannelFieldProvider;
import links.Service;
import externallinks.ExternalLinkService;
import epg.EpgRepository;
import contentid.ContentIdFactory;
import loaders.ChannelsLoader;
import json.GsonHelper;
import tracker.ZTracker;
import connectivity.ConnectivityProvider;
import app.evsano.EvsaNoManager;
import timeshift.TimeshiftResponseHolder;
import app.command.CommandInvoker.Command;

public class CastModule2 {
    /**
     * Creation of the purchase service is delegated to its nested factory, which receives the
     * Application rather than a plain Context.
     */
    AmazonPurchaseService createAmazonPurchaseService(Application application) {
        return AmazonPurchaseService.AmazonPurchaseServiceFactory.create(application);
    }

    LoginManager2 createLoginManager() {
		// Returns a LoginManager2 whose onLogin and onLogout bodies are empty, so login and logout
		// notifications delivered to it cause no action.
		return new LoginManager2() {
			@Override
			public void onLogin() {

			}

			@Override
			public void onLogout() {

			}
		};
    }

    /**
     * The return type is the Service interface, so callers see only that interface and not
     * ExternalLinkService itself.
     */
    Service createExternalLinkService(ExternalLinkTenantConfig externalLinkTenantConfig) {
        return new ExternalLinkService(externalLinkTenantConfig);
    }

    /**
     * The CastContextProvider arrives as dagger.Lazy, so it is not created until CastHelper first
     * calls get() on it; later get() calls return that same instance.
     */
    CastHelper createCastHelper(
            Context context,
            GsonHelper gsonHelper,
            ExternalLinkTenantConfig externalLinkTenantConfig,
            TimeshiftResponseHolder timeshiftResponseHolder,
            Clock clock,
            SimpleTimer simpleTimer,
            Channel2.ChannelDataFactory channelDataFactory,
            ImageUrlBuilder imageUrlBuilder,
            ChannelFieldProvider channelFieldProvider,
            ChannelLogoUriFactory channelLogoUriFactory,
            SeekSettings seekSettings,
            dagger.Lazy<CastContextProvider> castContextProviderLazy,
            EvsaNoManager evsaNoManager,
            CastPlayableMapper castPlayableMapper,
            CastMediaLoader castMediaLoader,
            CastWatchIntentHandler castWatchIntentHandler,
            ContentIdFactory contentIdFactory,
            CastPlayableInfoMapper castPlayableInfoMapper,
            ProgressUpdateUseCase progressUpdateUseCase,
            DeviceIdentifier identifier
    ) {
        return new CastHelper(
                context,
                gsonHelper,
                externalLinkTenantConfig,
                timeshiftResponseHolder,
                clock,
                simpleTimer,
                channelDataFactory,
                imageUrlBuilder,
                channelFieldProvider,
                channelLogoUriFactory,
                seekSettings,
                castContextProviderLazy,
                evsaNoManager,
                castPlayableMapper,
                castMediaLoader,
                castWatchIntentHandler,
                contentIdFactory,
                castPlayableInfoMapper,
                progressUpdateUseCase,
                identifier
        );
    }

    /**
     * Builds the CastWrapper, backed by the given coordinator.
     */
    CastWrapper createCastPlayer(
            CastCoordinator castCoordinator
    ) {
        return new CastWrapper(castCoordinator);
    }

    EpgRepository createEpgRepository(
            ZapiEpgDataSource zapiEpgDataSource,
            CacheParamsStore cacheParamsStore,
            DbEpgDataSource dbEpgDataSource
    ) {
        // EpgRepository takes the database source first and the Zapi source second, which reverses
        // this method's parameter order, and it receives the kotlinx.coroutines IO dispatcher as
        // its last argument.
        return new EpgRepository(dbEpgDataSource, zapiEpgDataSource, cacheParamsStore, kotlinx.coroutines.Dispatchers.getIO());
    }

    ToastFactory createToastFactory(
            Context context,
            StringProvider stringProvider,
            ZTracker zTracker
    ) {
        // Callers receive the ToastFactory type, which ToastPresenter backs here.
        return new ToastPresenter(context, stringProvider, zTracker);
    }

    ChannelsLoader createChannelsLoader(
            Context context,
            ChannelCursorMapper channelCursorMapper,
            EvsaNoManager evsaNoManager,
            ConnectivityProvider connectivityProvider
    ) {
        return new ChannelsLoader(context, channelCursorMapper, evsaNoManager, connectivityProvider);
    }

    /**
     * ProcessPhoenix.triggerRebirth ends the current process and starts a new one that opens
     * MobileActivity through the given intent.
     */
    private static void restartApp(Context context) {
        ProcessPhoenix.triggerRebirth(context, new Intent(context, MobileActivity.class));
    }

    /**
     * The lambda captures the context and does nothing until the command is invoked, so building
     * the command never restarts the app by itself.
     */
    Command createRestartCommand(Context context) {
        return () -> restartApp(context);
    }
}
