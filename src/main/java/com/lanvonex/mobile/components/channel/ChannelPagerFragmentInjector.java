/*
 * Lets dependency injection fill ChannelPagerFragment's package-private fields: each static method
 * assigns one dependency to one field and does nothing else. Sharing the fragment's package is
 * what allows these direct field writes, so the fields must stay non-private and this class must
 * stay beside the fragment. Nothing here checks for null or call order. The fragment's lifecycle
 * methods use these fields, so they must be set before those methods run.
 */
package com.lanvonex.mobile.components.channel;

import app.config.AppPreferences;
import app.platform.LocaleProvider;
import app.platform.StringProvider;

import app.ui.SnackBarProvider;

import connectivity.ConnectivityProvider;

import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.provider.AdManagerAdViewBuilder;
import com.lanvonex.core.service.retrofit.ZapiService2;

import tracker.ZTracker;

import javax.inject.Provider;

import app.evsano.EvsaNoManager;

public final class ChannelPagerFragmentInjector {
    public static void injectChannelProvider(ChannelPagerFragment channelPagerFragment, Provider<AdManagerAdViewBuilder> arg1Provider) {
        // Stores the provider itself rather than a builder, so the fragment can take a new builder
        // for each ad it prepares.
        channelPagerFragment.channelProvider = arg1Provider;
    }

    public static void injectSettings(ChannelPagerFragment channelPagerFragment, AppPreferences arg1AppPreferences) {
        channelPagerFragment.settings = arg1AppPreferences;
    }

    /**
     * Must be set before onAttach, which calls attachView on the presenter.
     */
    public static void injectPresenter(ChannelPagerFragment channelPagerFragment, ChannelAdsPresenter arg1ChannelAdsPresenter) {
        channelPagerFragment.presenter = arg1ChannelAdsPresenter;
    }

    public static void injectChannelTracker(ChannelPagerFragment channelPagerFragment, ChannelRepository arg1ChannelRepository) {
        // The ChannelRepository goes into the field named channelTracker, which refreshChannels
        // uses to schedule an immediate channel update.
        channelPagerFragment.channelTracker = arg1ChannelRepository;
    }

    public static void injectNetworkStatus(ChannelPagerFragment channelPagerFragment, ConnectivityProvider arg1ConnectivityProvider) {
        channelPagerFragment.networkStatus = arg1ConnectivityProvider;
    }

    public static void injectTracker(ChannelPagerFragment channelPagerFragment, EpgCache arg1EpgCache) {
        // The EpgCache goes into the field named tracker, which refreshChannels invalidates when
        // online.
        channelPagerFragment.tracker = arg1EpgCache;
    }

    public static void injectEpgRepository(ChannelPagerFragment channelPagerFragment, EpgRepository arg1EpgRepository) {
        channelPagerFragment.epgRepository = arg1EpgRepository;
    }

    public static void injectDataSource(ChannelPagerFragment channelPagerFragment, LocaleProvider arg1LocaleProvider) {
        // The LocaleProvider goes into dataSource, which is passed to the pager adapter for
        // uppercasing tab titles.
        channelPagerFragment.dataSource = arg1LocaleProvider;
    }

    public static void injectSnackbar(ChannelPagerFragment channelPagerFragment, SnackBarProvider arg1SnackBarProvider) {
        channelPagerFragment.snackbar = arg1SnackBarProvider;
    }

    public static void injectStringProvider(ChannelPagerFragment channelPagerFragment, StringProvider arg1StringProvider) {
        channelPagerFragment.stringProvider = arg1StringProvider;
    }

    public static void injectAccountManager(ChannelPagerFragment channelPagerFragment, EvsaNoManager arg1EvsaNoManager) {
        channelPagerFragment.accountManager = arg1EvsaNoManager;
    }

    public static void injectAnalytics(ChannelPagerFragment channelPagerFragment, ZTracker arg1ZTracker) {
        channelPagerFragment.analytics = arg1ZTracker;
    }

    public static void injectZapiService(ChannelPagerFragment channelPagerFragment, ZapiService2 arg1Api) {
        channelPagerFragment.zapiService = arg1Api;
    }
}
