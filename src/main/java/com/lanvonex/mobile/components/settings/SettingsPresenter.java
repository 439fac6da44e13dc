/*
 * Presenter for the settings screen: it fills a SettingsView from preferences, account data, the
 * picture-in-picture controller and tenant config, and turns user actions into preference writes,
 * intents, tracking events and session reloads. onCreate starts the consent list load, but only
 * when the TCF flag is off. onStart then pushes the stored state to the view, and onDestroy
 * disposes the consent subscriptions. Environment choices go through a pending step before they
 * are confirmed, and each confirmation persists the value and reloads the session. The consent
 * disposables and the version tap counter are the only mutable state it keeps.
 */
package com.lanvonex.mobile.components.settings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.config.PlayerMessages;
import app.platform.StringProvider;
import app.session.AccountInfo;
import app.tcf.TcfEnabled;
import app.tracking.events.AppLogoutEvent;
import app.tracking.events.PageOpenEvent;

import connectivity.ConnectivityProvider;

import common.AppInfo;
import common.Logger;

import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.model.ShopType;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.IntentProvider;
import com.lanvonex.core.provider.PipController;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.jalnenix.CastPreferences;
import com.lanvonex.zsessionmanager.model.EvsaNoInfo;

import tracker.ZTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import environment.Environment2;

import app.ui.base.BasePresenter;

import schedulers.SchedulerProvider;

import java.util.List;
import java.util.Locale;

import app.evsano.EvsaNoManager;

/**
 * Most methods check getView() for null. sendSupportEmail, onVersionTapped, openHelpPage,
 * onSaveSettings and applyPremiumState call the view directly, so they expect a view to be
 * attached.
 */
public class SettingsPresenter extends BasePresenter<SettingsView> {
    /**
     * Log tag for the consent list and consent update error messages.
     */
    private static final String TAG = "c0";

    private final AppPreferences settings;
    private final EvsaNoManager accountManager;
    private final PipController downloadSettings;
    private final StringProvider stringResolver;
    private final SessionRepository accountService;
    private final ConsentManager consentManager;
    private final TrackingDispatcher trackingManager;
    private final TcfEnabled featureFlags;
    private final UriProvider uriFactory;
    private final IntentProvider intentFactory;
    private final DeviceIdentifier deviceIdProvider;
    private final ConnectivityProvider connectivityChecker;
    private final CastPreferences jalneNixManager;
    private final ZTracker router;
    private final AppInfo subscriptionInfo;
    private final ExternalLinkTenantConfig configProvider;
    /**
     * Holds every consent update subscription so onDestroy can cancel all of them at once.
     */
    private final CompositeDisposable consentUpdateDisposables = new CompositeDisposable();
    /**
     * Only the latest consent list subscription is kept here. It stays null until the first load.
     */
    private Disposable consentListDisposable;
    /**
     * Only ever incremented, and no shown code resets it, so the count lasts as long as the
     * presenter.
     */
    private int devMenuTapCount = 0;

    /**
     * Only stores the dependencies. No work starts until the lifecycle callbacks run.
     */
    public SettingsPresenter(AppPreferences settings, EvsaNoManager accountManager, SessionRepository accountService, PipController downloadSettings, ExternalLinkTenantConfig configProvider, StringProvider stringResolver, ConsentManager consentManager, TrackingDispatcher trackingManager, UriProvider uriFactory, IntentProvider intentFactory, DeviceIdentifier deviceIdProvider, ConnectivityProvider connectivityChecker, CastPreferences jalneNixManager, ZTracker router, TcfEnabled featureFlags, AppInfo subscriptionInfo) {
        this.settings = settings;
        this.accountManager = accountManager;
        this.accountService = accountService;
        this.downloadSettings = downloadSettings;
        this.configProvider = configProvider;
        this.stringResolver = stringResolver;
        this.consentManager = consentManager;
        this.trackingManager = trackingManager;
        this.uriFactory = uriFactory;
        this.intentFactory = intentFactory;
        this.deviceIdProvider = deviceIdProvider;
        this.connectivityChecker = connectivityChecker;
        this.jalneNixManager = jalneNixManager;
        this.router = router;
        this.featureFlags = featureFlags;
        this.subscriptionInfo = subscriptionInfo;

    }

    /**
     * Shows the banner when the TCF flag is on. The same flag stops onCreate from loading the
     * consent list.
     */
    private void applyPremiumState() {
        final SettingsView view = getView();
        if (featureFlags.isEnabled()) {
            view.showPremiumBanner();
        }
    }

    private void applyDisplayState() {
        final SettingsView view = getView();
        if (view == null) {
            return;
        }
        // The developer settings stay hidden until the version taps unlock them.
        if (!settings.isDebugSettingsEnabled()) {
            view.showSupportInfo();
        }
    }

    /**
     * Three toggles follow isDebugSettingsEnabled, while the privacy opt-out follows the video
     * stats preference that setDebugEnabled writes.
     */
    private void applySettingsState() {
        final SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setTrackingEnabled(settings.isDebugSettingsEnabled());
        view.setPrivacyOptOut(settings.isVideoStatsEnabled());
        view.setNotificationsEnabled(settings.isDebugSettingsEnabled());
        boolean isZrs = configProvider.getShopType() == ShopType.ZRS;
        // Cast is allowed in a debug build, or when debug settings are on and the shop is ZRS. For
        // example, a release build with debug settings on in a non-ZRS shop gives false.
        view.setCastEnabled(subscriptionInfo.isDebug() || (settings.isDebugSettingsEnabled() && isZrs));
        view.setCurrentPlan(settings.getZapiEnvironment());
        view.setCurrentOption(settings.zrsEnvironment());
    }

    /**
     * The name is set only when both the session info and the account info are present. Otherwise
     * the view's name is left as it was.
     */
    private void applyAccountInfo() {
        final SettingsView view = getView();
        if (view == null) {
            return;
        }

        final EvsaNoInfo session = accountManager.getSessionInfo();
        if (session == null) {
            return;
        }

        final AccountInfo accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null) {
            return;
        }

        view.setAccountName(accountInfo.getLogin());
    }

    /**
     * The view is read when results arrive, so results go to the view attached at that time.
     * Any earlier load is disposed first, so only the latest list reaches the view.
     */
    private void loadConsentList() {
        if (consentListDisposable != null) {
            consentListDisposable.dispose();
        }
        // The load runs on the io scheduler and its result is handled on the main thread, where
        // the view is touched.
        consentListDisposable = consentManager.getConsentList2(false).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()).subscribe(list -> showConsentItems(getView(), list), e -> logConsentError(e));
    }

    /**
     * Builds the diagnostic block that sendSupportEmail appends to the localized mail body. The
     * version line is a fixed literal, not a value read at runtime.
     */
    private String buildSupportInfo() {
        final StringBuilder supportInfo = new StringBuilder();
        supportInfo.append("\n\n\n\n-----------------------------\n");

        supportInfo.append("ZUID: ").append(settings.getUuid()).append("\n");

        // The account line is written only when both session and account info exist, matching the
        // rule in applyAccountInfo.
        if (accountManager.getSessionInfo() != null && accountManager.getAccountInfo() != null) {
            supportInfo.append("Account: ").append(accountManager.getAccountInfo().getLogin()).append("\n");
        }

        supportInfo.append("Device: ").append(Build.MODEL).append("\n");
        supportInfo.append("Identifier: ").append(deviceIdProvider.getDeviceIdentifier()).append("\n");
        supportInfo.append("Version: v2.2407.1 (15139)\n");
        supportInfo.append("Language: ").append(Locale.getDefault().getLanguage()).append("\n");
        supportInfo.append("Android: ").append(Build.VERSION.SDK_INT).append("\n");

        // Checks run in the order wifi, then ethernet, then mobile data, and only the first match
        // is written.
        if (connectivityChecker.isWifi()) {
            supportInfo.append("Connectivity: wifi");
        } else if (connectivityChecker.isEthernet()) {
            supportInfo.append("Connectivity: ethernet");
        } else if (connectivityChecker.isMobileData()) {
            supportInfo.append("Connectivity: mobile data");
        }
        // This newline is always added, so when no connection type matches, the block ends with an
        // empty line.
        supportInfo.append("\n");

        return supportInfo.toString();
    }

    /**
     * The toggle is set only when the device supports picture-in-picture. Otherwise the view keeps
     * its default.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void applyDownloadState() {
        SettingsView view = getView();
        if (view == null) {
            return;
        }

        if (downloadSettings.isPipSupported()) {
            view.setDownloadsEnabled(downloadSettings.isPipEnabledSetting());
        }
    }

    /**
     * Receives the view that was current when the list arrived. The raw list is cast to
     * ConsentInfo, and each item that is not confirmation-only gets one showConsent call.
     */
    private static void showConsentItems(SettingsView view, List list) throws Exception {
        if (view == null) {
            return;
        }
        for (final ConsentInfo item : (List<ConsentInfo>) list) {
            if (!item.isConfirmationOnly()) {
                view.showConsent(item);
            }
        }
    }

    /**
     * Consent list failures are logged at error level with the throwable.
     */
    private static void logConsentError(Throwable e) throws Exception {
        Logger.error(TAG, "loadConsentList error", e);
    }

    /**
     * Errors from the session reload are dropped without logging.
     */
    private static void ignoreError(Throwable e) throws Exception {

    }

    /**
     * The only reaction to a reloaded session is tracking a logout event when the user is not
     * logged in.
     */
    private void onSessionInfo(EvsaNoInfo info) throws Exception {
        if (!info.isLoggedIn()) {
            router.track(AppLogoutEvent.INSTANCE);
        }
    }

    /**
     * Used after each environment confirmation and on save. It clears the onboarding state before
     * reloading the session.
     */
    @SuppressLint("CheckResult")
    private void refreshSession() {
        jalneNixManager.clearOnboarding();
        accountService.loadSession()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(info -> onSessionInfo(info), e -> ignoreError(e));
    }

    /**
     * Builds an ACTION_SENDTO mail intent. Its body is the localized text followed by
     * buildSupportInfo(). It records the feedback action and then starts the activity through the
     * view.
     */
    public void sendSupportEmail() {
        Intent email = intentFactory.createIntent(Intent.ACTION_SENDTO);
        email.setType("text/plain");
        // The address is taken from tenant config and prefixed with the mailto scheme so a mail
        // app handles the intent.
        String uri = "mailto:" + configProvider.getSupportEmail();
        email.setData(uriFactory.parse(uri).build());
        email.putExtra(Intent.EXTRA_SUBJECT, stringResolver.getString(PlayerMessages.SUPPORT_EMAIL_SUBJECT));
        email.putExtra(Intent.EXTRA_TEXT, stringResolver.getString(PlayerMessages.SUPPORT_EMAIL_BODY) + buildSupportInfo());
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        trackingManager.trackAction(Tracking.Screen.Companion.getHELP().getSendFeedback(),null, null, null, null);
        getView().startActivity(email);
    }

    // The tenth tap unlocks the debug settings.
    public void onVersionTapped() {
        // Taps one to nine raise the count from 0 to 9. On the tenth tap the count is 9, so the
        // check fails and the unlock below runs.
        if (devMenuTapCount < 9) {
            devMenuTapCount++;
            return;
        }
        settings.setDebugSettingsEnabled(true);
        getView().setVersionTapEnabled(false);
        // Re-applies the toggles so the newly unlocked state shows without waiting for the next
        // onStart.
        applySettingsState();
        getView().showUnlockedMessage();
    }

    /**
     * Writes the video stats preference, which applySettingsState shows as the privacy opt-out
     * toggle.
     */
    public void setDebugEnabled(boolean enabled) {
        settings.setVideoStatsEnabled(enabled);
    }

    /**
     * Opens the tenant help URL in a viewer and records the help action before starting it.
     */
    public void openHelpPage() {
        final Intent intent = intentFactory.createIntentWithData(Intent.ACTION_VIEW, configProvider.getHelpUrl());
        trackingManager.trackAction(Tracking.Screen.Companion.getHELP().getHelp(),null, null, null, null);
        getView().startActivity(intent);
    }

    /**
     * Resets the plan display to the stored environment, dropping any pending choice shown in the
     * view.
     */
    public void refreshPlan() {
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setCurrentPlan(settings.getZapiEnvironment());
    }

    /**
     * Persists the environment first, so the session reload that follows runs with the new value
     * in preferences.
     */
    public void onPlanConfirmed(Environment2 environment) {
        settings.setZapiEnvironment(environment);
        refreshSession();
    }

    /**
     * A choice equal to the stored environment is ignored. Any other choice is only shown as
     * pending until onPlanConfirmed stores it.
     */
    public void onPendingPlanChanged(Environment2 environment) {
        if (settings.getZapiEnvironment().equals(environment)) {
            return;
        }
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setPendingPlan(environment);
    }

    /**
     * Resets the option display to the stored ZRS environment.
     */
    public void refreshWatchOption() {
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setCurrentOption(settings.zrsEnvironment());
    }


    /**
     * Same order as onPlanConfirmed, for the ZRS environment.
     */
    public void onOptionConfirmed(Environment2 environment) {
        settings.setZrsEnvironment(environment);
        refreshSession();
    }

    /**
     * Same rule as onPendingPlanChanged, compared against the stored ZRS environment.
     */
    public void onPendingOptionChanged(Environment2 environment) {
        if (settings.zrsEnvironment().equals(environment)) {
            return;
        }
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setPendingOption(environment);
    }

    /**
     * The consent list is loaded once per creation, and only when the TCF flag is off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!featureFlags.isEnabled()) {
            loadConsentList();
        }
    }

    /**
     * The consent value is sent as "1" or "0". Each update is kept on its own, so a quick second
     * toggle does not cancel an earlier pending update.
     */
    void updateConsent(String consentIdentifier, boolean value) {
        final String valueString = value ? "1" : "0";
        consentUpdateDisposables.add(consentManager.updateConsent(consentIdentifier, valueString)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(b -> ignoreUpdate(b), e -> logConsentUpdateError(e)));
    }

    /**
     * A successful consent update needs no follow-up, so its result is discarded.
     */
    private static void ignoreUpdate(Boolean b) throws Exception {

    }

    /**
     * Logs only the error message, at debug level.
     */
    private static void logConsentUpdateError(Throwable e) throws Exception {
        Logger.debug(TAG, "UpdateConsent failure: " + e.getMessage());
    }

    /**
     * Disposes the pending consent updates and the consent list load so their callbacks cannot
     * reach a detached view. The session reload is not tracked here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear() disposes every held update and leaves the container usable.
        consentUpdateDisposables.clear();
        if (consentListDisposable != null) {
            consentListDisposable.dispose();
        }
    }

    /**
     * Order: download toggle (its view is bound by now, unlike in onCreate), settings toggles,
     * account name, support info, then the premium banner.
     */
    @Override
    public void onStart() {
        super.onStart();
        applyDownloadState();
        applySettingsState();
        applyAccountInfo();
        applyDisplayState();
        applyPremiumState();
    }

    /**
     * Only records the page-open event. No navigation happens here.
     */
    public void openTerms() {
        router.track(PageOpenEvent.SettingsPage.INSTANCE);
    }

    /**
     * Only shows progress, and only when a view is attached.
     */
    public void onLoginClicked() {
        if (getView() != null) {
            getView().showProgress();
        }
    }

    public void onDeleteAccountClicked() {
        final SettingsView view = getView();
        if (view != null) {
            view.showDeleteAccountDialog();
        }
    }

    /**
     * Starts the session reload and then tells the view that settings changed, without waiting for
     * the reload to finish.
     */
    public void onSaveSettings() {
        refreshSession();
        getView().onSettingsChanged();
    }

    /**
     * Writes the picture-in-picture preference that applyDownloadState reads back on the next
     * start.
     */
    public void setDownloadsEnabled(boolean enabled) {
        downloadSettings.setPipEnabledSetting(enabled);
    }
}
