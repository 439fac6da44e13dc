/*
 * Field injectors for SettingsFragment. Each static method writes one dependency straight into a
 * field of the fragment and does nothing else: no null checks and no ordering between calls. All
 * of them must run before the fragment reads those fields, because nothing here checks whether the
 * fields are already set.
 */
package com.lanvonex.mobile.components.settings;

import app.ui.SnackBarProvider;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.platform.AlertDialogProvider;
import app.platform.StringProvider;
import app.platform.ToastFactory;
import app.tcf.TcfEnabled;

import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.tracking.BrazeClient;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.tcf.TcfManager;

import json.GsonHelper;

import app.evsano.EvsaNoManager;

/**
 * Has only static methods and no shown instance use, so it works as a plain holder of setter
 * functions called by the injection code.
 */
public final class SettingsPresenterInjector {

    public static void injectAlertDialogProvider(SettingsFragment fragment, AlertDialogProvider alertDialogProvider) {
        fragment.alertDialogProvider = alertDialogProvider;
    }

    public static void injectAppPrefs(SettingsFragment fragment, AppPreferences appPrefs) {
        fragment.appPrefs = appPrefs;
    }

    public static void injectBrazeProvider(SettingsFragment fragment, BrazeClient brazeProvider) {
        fragment.brazeProvider = brazeProvider;
    }

    public static void injectExoplayerVersionProvider(SettingsFragment fragment, VersionProvider exoplayerVersionProvider) {
        fragment.exoplayerVersionProvider = exoplayerVersionProvider;
    }

    public static void injectGsonHelper(SettingsFragment fragment, GsonHelper gsonHelper) {
        fragment.gsonHelper = gsonHelper;
    }

    /**
     * Hands the fragment the presenter it will drive. The presenter itself gets its dependencies
     * through its constructor, not through this class.
     */
    public static void injectSettingsPresenter(SettingsFragment fragment, SettingsPresenter settingsPresenter) {
        fragment.settingsPresenter = settingsPresenter;
    }

    public static void injectSnackBarProvider(SettingsFragment fragment, SnackBarProvider snackBarProvider) {
        fragment.snackBarProvider = snackBarProvider;
    }

    public static void injectStringProvider(SettingsFragment fragment, StringProvider stringProvider) {
        fragment.stringProvider = stringProvider;
    }

    public static void injectTcfEnabled(SettingsFragment fragment, TcfEnabled tcfEnabled) {
        fragment.tcfEnabled = tcfEnabled;
    }

    public static void injectTcfManager(SettingsFragment fragment, TcfManager tcfManager) {
        fragment.tcfManager = tcfManager;
    }

    public static void injectToastProvider(SettingsFragment fragment, ToastFactory toastProvider) {
        fragment.toastProvider = toastProvider;
    }

    public static void injectTrackingHelper(SettingsFragment fragment, TrackingDispatcher trackingHelper) {
        fragment.trackingHelper = trackingHelper;
    }

    /**
     * The tenant link config is stored under the fragment field named variant.
     */
    public static void injectVariant(SettingsFragment fragment, ExternalLinkTenantConfig variant) {
        fragment.variant = variant;
    }

    /**
     * The account manager is stored under the fragment field named sessionManager.
     */
    public static void injectEvsaNoManager(SettingsFragment fragment, EvsaNoManager evsaNoManager) {
        fragment.sessionManager = evsaNoManager;
    }

    /**
     * The session repository is stored under the fragment field named apiService.
     */
    public static void injectApiService(SettingsFragment fragment, SessionRepository apiService) {
        fragment.apiService = apiService;
    }
}
