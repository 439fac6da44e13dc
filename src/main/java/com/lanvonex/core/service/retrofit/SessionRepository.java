/*
 * Runs the app's session lifecycle against the backend: login by credentials, pzuid or SSO token,
 * session loads through a hello call, logout, and receipt verification, plus playlist and
 * recording fetches that refill local stores. Most calls are RxJava Singles from ZapiService2 or
 * EvsaNoManager. They run on network or background schedulers and are observed on the main
 * scheduler, with side effects attached through doOnSuccess and doOnError. AppPreferences holds
 * the shared state, namely the login token, a failed subscription kept for retry and the
 * first-start flag, and later calls read it back, so a stored failed subscription is retried after
 * the next logged-in session load. Errors are mapped to ZapiException, and codes 3 and 18 restart
 * the device-login session request; callback-style calls go through RetrofitCallback or
 * CallbackObserver, which broadcast network timeouts before reaching the caller.
 */
package com.lanvonex.core.service.retrofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import token.TokenProvider;

import com.lanvonex.android.iab.purchase.AmazonPurchaseService;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.component.consents.ConsentManager;
import com.lanvonex.core.component.login.LoginManager2;
import com.lanvonex.core.component.recording.SeriesSummaryHolder;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.model.AmazonReceipt;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.RecordingInfoResponse;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.prefs.CatalogPrefs;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.ChannelProviderUtil;
import com.lanvonex.core.provider.CookieHelper;
import com.lanvonex.core.provider.RecordingProviderUtil;
import com.lanvonex.core.provider.ThreadProvider;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.network_util.response.ZapiSuccessResponse;
import com.lanvonex.zsessionmanager.model.EvsaNoInfo;

import common.Logger;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;

import zapi.ZapiExceptionFactory;

import factory.ChannelFieldProvider;

import featureflags.FeatureFlag;

import featureflags.FeatureFlagManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import json.GsonHelper;

import app.localrecording.RecordingTicket;

import app.media.CookieMigrator;
import app.media.CookieSynchronizer;
import app.media.SessionCleaner;
import app.media.SsoLoginController;

import app.platform.BroadcastSender;
import app.platform.LocaleProvider;
import app.platform.SsoProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import schedulers.SchedulerProvider;

import app.session.AccountInfo;
import app.session.AppConfig;

import app.evsano.EvsaNoManager;

import timeshift.RegisterTimeshiftResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionRepository {

    /**
     * Log tag used by every Logger call in this class and its inner classes.
     */
    private static final String logTag = "x0";

    /**
     * Backend API; some methods return Singles used directly, others return Calls that are
     * enqueued with RetrofitCallback.
     */
    private final ZapiService2 apiService;
    private final Context context;
    /**
     * Holds the login token, the failed subscription kept for retry, the first-start flag, the
     * uuid and the environment; resetAll wipes it on logout.
     */
    private final AppPreferences userStore;
    private final CatalogPrefs preferences;
    private final DbEpgDataSource epgRepository;
    private final SessionCleaner dataCleaner;
    private final SsoLoginController storageCleaner;
    private final BroadcastSender broadcastSender;
    private final ThreadProvider threadProvider;
    private final TrackingDispatcher tracker;
    /**
     * Supplies the app id, the cookie URLs synced before each hello, and the device-identifier
     * switch read by getAuthToken.
     */
    private final ExternalLinkTenantConfig appConfig;
    private final TokenProvider tokenProvider;
    /**
     * Read for the stored pzuid in getAuthToken and asked to clear cookies on logout and on error
     * code 18.
     */
    private final CookieHelper providerDataStore;
    private final ConsentManager consentsManager;
    private final LocaleProvider localeProvider;
    private final SettingsPrefs preferenceStore;
    private final DeviceIdentifier deviceIdentifier;
    private final ZapiExceptionFactory errorMapper;
    private final LocalStore localStore;
    private final LoginManager2 loginManager;
    private final ChannelFieldProvider qualityFilter;
    private final ChannelRepository channelRepository;
    private final EpgCache epgCache;
    private final CookieMigrator syncManager;
    private final AmazonPurchaseService purchaseManager;
    private final CookieSynchronizer pushTopicManager;
    private final SeriesSummaryHolder recordingManager;
    /**
     * Performs every session call (login variants, hello, loadSession, logout) and keeps the
     * current session info that observeSessionFromAuthRefresh reads.
     */
    private final EvsaNoManager sessionApi;
    private final RecordingTicket sessionHelper;
    /**
     * Only the HardwarePzuidLogin flag is read, in each case with true as the second argument.
     */
    private final FeatureFlagManager featureToggles;

    /**
     * Only stores collaborators; nothing runs until a public method is called.
     */
    public SessionRepository(Context context, ZapiService2 apiService, AppPreferences userStore,
                       CatalogPrefs preferences, DbEpgDataSource epgRepository,
                       SessionCleaner dataCleaner, SsoLoginController storageCleaner,
                       TrackingDispatcher tracker, BroadcastSender broadcastSender, ThreadProvider threadProvider,
                       ExternalLinkTenantConfig appConfig, TokenProvider tokenProvider, CookieHelper providerDataStore,
                       DeviceIdentifier deviceIdentifier, LocaleProvider localeProvider, SettingsPrefs settingsPrefs,
                       ConsentManager consentsManager, ZapiExceptionFactory errorMapper, LocalStore localStore,
                       LoginManager2 loginManager, ChannelFieldProvider qualityFilter, ChannelRepository channelRepository,
                       EpgCache epgCache, CookieMigrator syncManager, AmazonPurchaseService purchaseManager,
                       CookieSynchronizer pushTopicManager, SeriesSummaryHolder recordingManager, EvsaNoManager sessionApi, RecordingTicket sessionHelper, FeatureFlagManager featureToggles) {
        this.apiService = apiService;
        this.context = context;
        this.userStore = userStore;
        this.preferences = preferences;
        this.epgRepository = epgRepository;
        this.dataCleaner = dataCleaner;
        this.storageCleaner = storageCleaner;
        this.tracker = tracker;
        this.broadcastSender = broadcastSender;
        this.threadProvider = threadProvider;
        this.appConfig = appConfig;
        this.tokenProvider = tokenProvider;
        this.providerDataStore = providerDataStore;
        this.deviceIdentifier = deviceIdentifier;
        this.localeProvider = localeProvider;
        this.preferenceStore = settingsPrefs;
        this.consentsManager = consentsManager;
        this.errorMapper = errorMapper;
        this.localStore = localStore;
        this.loginManager = loginManager;
        this.qualityFilter = qualityFilter;
        this.channelRepository = channelRepository;
        this.epgCache = epgCache;
        this.syncManager = syncManager;
        this.purchaseManager = purchaseManager;
        this.pushTopicManager = pushTopicManager;
        this.recordingManager = recordingManager;
        this.sessionApi = sessionApi;
        this.sessionHelper = sessionHelper;
        this.featureToggles = featureToggles;
    }

    /**
     * Builds the credential login Single and hands it to startSessionFlow, which clears the stored
     * token first and reports results on the main thread; either callback may be null.
     */
    public void loginWithCredentials(final @NonNull String email, final @NonNull String password,
                                     final SessionCallback<EvsaNoInfo> callback,
                                     final ErrorCallback errorCallback) {
        Single<EvsaNoInfo> session = sessionApi.loginWithCredentials(email, password);
        startSessionFlow(session, callback, errorCallback);
    }

    /**
     * The login Single runs on the network scheduler. On the main thread, onLoginSessionLoaded
     * retries a stored failed subscription and syncs cookies, and createErrorHandler reacts to
     * codes 3 and 18. Results go first to SsoSessionCallback, which tracks them against the
     * provider, and then to the optional caller callback. On failure the throwable is mapped once
     * for each receiver.
     */
    @SuppressLint("CheckResult")
    public void loginWithSso(final @NonNull SsoProvider request, final @NonNull String accessToken,
                              final @Nullable ApiCallback<EvsaNoInfo> callback) {
        SsoSessionCallback ssoCallback = new SsoSessionCallback(request);
        sessionApi.loginWithSsoToken(request.id, accessToken)
                .subscribeOn(SchedulerProvider.network())
                .observeOn(SchedulerProvider.main())
                .doOnSuccess(this::onLoginSessionLoaded)
                .doOnError(createErrorHandler())
                .subscribe(
                        sessionInfo -> {
                            ssoCallback.onSuccess(sessionInfo);
                            if (callback != null) {
                                callback.onSuccess(sessionInfo);
                            }
                        },
                        throwable -> {
                            Logger.error(logTag, "Could not retrieve session logging in with sso " + request.name(), throwable);
                            ssoCallback.onError(errorMapper.fromThrowable(throwable));
                            if (callback != null) {
                                callback.onError(errorMapper.fromThrowable(throwable));
                            }

                        }
                );
    }

    /**
     * Returns a cold Single with no scheduler, so the request and its side effects run on whatever
     * thread the subscriber picks. Success syncs cookies and tracks a login with no provider;
     * failure tracks a failed login with no provider.
     */
    public Single<EvsaNoInfo> refreshSessionForUser(final @NonNull String email) {
        return sessionApi.loginWithExternalToken(email)
                .doOnSuccess(this::onSessionInfoReady)
                .doOnError(err -> notifyNoSession());
    }

    private void onSessionInfoReady(EvsaNoInfo evsaNoInfo) throws Exception {
        handleSessionInfo(evsaNoInfo);
    }

    /**
     * While HardwarePzuidLogin is on, the pzuid login uses the secret word; otherwise secretWord
     * is ignored and plain credential login runs with the same callbacks.
     */
    public void loginWithFeatureCheck(final @NonNull String email, final @NonNull String password,
                                       final @NonNull String secretWord,
                                       final SessionCallback<EvsaNoInfo> sessionCallback, final ErrorCallback errorCallback) {
        if (featureToggles.isEnabled(FeatureFlag.HardwarePzuidLogin.INSTANCE, true)) {
            Single<EvsaNoInfo> session = sessionApi.loginWithPzuid(email, password, secretWord);
            startSessionFlow(session, sessionCallback, errorCallback);
        } else {
            loginWithCredentials(email, password, sessionCallback, errorCallback);
        }
    }

    /**
     * The third argument is false only for Amazon receipts. On success, the stored failed
     * subscription is cleared and a fresh session is loaded, which then reschedules channels and
     * invalidates the EPG cache; Amazon receipts are also consumed by receipt id. The returned
     * Single is cold and has no scheduler, so the caller decides where it runs.
     */
    public Single<ZapiSuccessResponse> verifySubscription(final @NonNull PendingSubscription subscription) {
        return apiService.subscribe(subscription.shop.shopId, subscription.receipt, !subscription.shop.equals(Shop.AMAZON))
                .doOnSuccess(response -> {
                    userStore.setFailedSubscription(null);
                    // requestSession is asynchronous; the Amazon consume below does not wait for
                    // the session or the channel update.
                    requestSession(new EmptyCallback<EvsaNoInfo>() {
                        @Override
                        public void onSuccess(EvsaNoInfo data) {
                            channelRepository.scheduleChannelsUpdateNow(true);
                            epgCache.invalidate();
                        }
                    });
                    if (subscription.shop.equals(Shop.AMAZON)) {
                        // The receipt string is parsed as JSON. A null result or an empty receipt
                        // id only logs a warning, and the purchase is left unconsumed.
                        AmazonReceipt amazonReceipt = GsonHelper.getGson().fromJson(subscription.receipt, AmazonReceipt.class);
                        if (amazonReceipt != null && !TextUtils.isEmpty(amazonReceipt.getReceiptId())) {
                            purchaseManager.consumePurchase(amazonReceipt.getReceiptId());
                        } else {
                            Logger.warn(logTag, "Could not notify amazon about fullfillment");
                        }
                    }
                })
                .doOnError(createErrorHandler())
                .doOnError(e -> {
                    ZapiException ex = errorMapper.fromThrowable(e);
                    // The subscription is stored only when none is stored yet. Example: with
                    // nothing stored and a network timeout, it is saved; if another is already
                    // stored, that one stays and this one is dropped. Code 322 is treated like a
                    // timeout.
                    if (userStore.getFailedSubscription() == null && (ex.isNetworkTimeout() || ex.getErrorCode() == 322)) {
                        userStore.setFailedSubscription(subscription);
                    }
                });
    }

    /**
     * Calls sessionApi.logout(). On success, every local user trace is wiped and cookies are
     * synced. On failure, the cached session info is cleared and the same wipe runs, so local
     * state ends up reset either way.
     */
    public Single<EvsaNoInfo> loadSession() {
        return sessionApi.logout()
                .doOnSuccess(this::onSessionLoggedOut)
                .doOnError(createErrorHandler())
                .doOnError(this::onLogoutFailure);
    }

    /**
     * Runs with no delay and visible false, so no session refresh check follows the playlist
     * fetch.
     */
    public void refreshChannels() {
        fetchChannels(0, false);
    }

    /**
     * Registers the pzuid for timeshift; only the generic error handler is attached, and the
     * response passes through untouched.
     */
    public Single<RegisterTimeshiftResponse> fetchProfileInfo(String pzuid) {
        return apiService.registerTimeshift(pzuid)
                .doOnError(createErrorHandler());
    }

    /**
     * Same as refreshChannelsDelayed(0): an immediate playlist fetch followed by the session
     * refresh check.
     */
    public void refreshChannelsNow() {
        refreshChannelsDelayed(0);
    }

    /**
     * Each subscription starts a new token lookup and a device-login hello call; the emitter gets
     * the result or the mapped error on the main scheduler.
     */
    public Single<EvsaNoInfo> observeSession() {
        return Single.create(this::subscribeSession);
    }

    /**
     * delay is taken in milliseconds by fetchChannels; for example, 5000 waits five seconds after
     * the playlist arrives before the session refresh check.
     */
    public void refreshChannelsDelayed(long delay) {
        fetchChannels(delay, true);
    }

    /**
     * Enqueues forgotPassword with the given url; RetrofitCallback maps HTTP errors, runs session
     * recovery for codes 3 and 18, and broadcasts timeouts.
     */
    public void submitRecordingRequest(final @NonNull String url, final @Nullable ApiCallback<ZapiSuccessResponse> callback) {
        apiService.forgotPassword(url).enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * Sends deviceId through setPartner with the same RetrofitCallback handling.
     */
    public void submitDeviceRequest(final @NonNull String deviceId, final @Nullable ApiCallback<ZapiSuccessResponse> callback) {
        apiService.setPartner(deviceId).enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * Returns the raw playlist, without the channel and recording storage that fetchRecordings
     * performs.
     */
    public Single<PlaylistResponse> fetchPlaylist() {
        return apiService.getPlaylist()
                .doOnError(createErrorHandler());
    }

    /**
     * Requests serviceUrl through getFromUrl; the response is handled by RetrofitCallback like the
     * other enqueued calls.
     */
    public void submitServiceRequest(final @NonNull String serviceUrl, final @Nullable ApiCallback<ZapiSuccessResponse> callback) {
        apiService.getFromUrl(serviceUrl).enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * Calls undeleteRecording, stores the playlist duration, converts the recording and inserts it
     * into the local recording provider. No scheduler is set, so these steps run on the
     * subscriber's thread.
     */
    @Deprecated
    public Single<RecordingInfo> fetchRecordingInfo(long recordingId) {
        return apiService.undeleteRecording(recordingId)
                .map(this::mapRecordingResponse)
                .doOnSuccess(this::saveRecording)
                .doOnError(createErrorHandler());
    }

    /**
     * The duration is stored before conversion, so it is updated even if toRecordingInfo then
     * throws.
     */
    private RecordingInfo mapRecordingResponse(RecordingResponse response) throws Exception {
        userStore.setPlaylistDuration(response);
        return response.getRecording().toRecordingInfo();
    }

    private void saveRecording(RecordingInfo recordingInfo) throws Exception {
        RecordingProviderUtil.insertRecording(context, recordingInfo);
    }

    /**
     * The mapping step rewrites local channel and recording data before the list is emitted, so
     * subscribers see a list that is already stored.
     */
    public Single<List<RecordingInfo>> fetchRecordings() {
        return apiService.getPlaylist()
                .map(this::mapPlaylistRecordings)
                .doOnError(createErrorHandler());
    }

    /**
     * Steps in order: insert the supported-quality channels as PVR-only channels, convert every
     * recording, pass the complete list to replaceAllRecordings, store the playlist duration, then
     * publish the series summaries. An exception at any step stops the later ones and reaches the
     * error handler.
     */
    private List<RecordingInfo> mapPlaylistRecordings(PlaylistResponse playlistResponse) throws Exception {
        List<Channel> channels = filterByQuality(playlistResponse.getChannels());
        ChannelProviderUtil.insertPvrOnlyChannels(context, channels);

        List<RecordingInfoResponse> recordings = playlistResponse.getRecordings();
        List<RecordingInfo> recordingsInfo = new ArrayList<>();
        for (RecordingInfoResponse recording : recordings) {
            recordingsInfo.add(recording.toRecordingInfo());
        }
        RecordingProviderUtil.replaceAllRecordings(context, recordingsInfo);

        userStore.setPlaylistDuration(playlistResponse);

        // Copying into a HashSet collapses duplicate series before subscribers of the subject see
        // them.
        recordingManager.getSeriesSummariesSubject().onNext(new HashSet<>(playlistResponse.getRecordedTvSeries()));
        return recordingsInfo;
    }

    /**
     * Keeps input order. Example: with three channels where only the second has a supported
     * quality, a one-element list holding the second is returned; an empty input gives an empty
     * list.
     */
    private List<Channel> filterByQuality(List<Channel> channels) {
        List<Channel> filteredChannels = new ArrayList<>();
        for (Channel channel : channels) {
            if (qualityFilter.hasSupportedQuality(channel.getQualityList())) {
                filteredChannels.add(channel);
            }
        }
        return filteredChannels;
    }

    /**
     * Fire-and-forget session request without device login; clearAllUserData ends with it.
     */
    public void requestSessionDefault() {
        requestSessionWithCallback(null);
    }

    public void requestSessionWithCallback(final SessionCallback<EvsaNoInfo> callback) {
        requestSessionWithErrors(callback, null);
    }

    /**
     * Both callbacks may be null. deviceLogin is false here, unlike observeSession.
     */
    public void requestSessionWithErrors(final SessionCallback<EvsaNoInfo> callback, final ErrorCallback errorCallback) {
        fetchAuthToken(false, callback, errorCallback);
    }

    /**
     * Single form of requestSessionWithErrors: a hello call without device login, with the result
     * delivered to the emitter.
     */
    public Single<EvsaNoInfo> observeSessionFromAuth() {
        return Single.create(this::subscribeSessionEmitter);
    }

    private void subscribeSessionEmitter(SingleEmitter<EvsaNoInfo> emitter) throws Exception {
        requestSessionWithErrors(emitter::onSuccess, emitter::onError);
    }

    /**
     * CallbackObserver syncs cookies for session results, runs code 3 and 18 recovery on errors,
     * and forwards to the callback, which may be null.
     */
    public void requestSession(@Nullable final ApiCallback<EvsaNoInfo> callback) {
        sessionApi.loadSession().subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(new CallbackObserver<>(callback));
    }

    /**
     * emitter.onSuccess and emitter.onError are passed as method references, so they serve as the
     * SessionCallback and the ErrorCallback.
     */
    private void subscribeSession(SingleEmitter<EvsaNoInfo> emitter) throws Exception {
        fetchAuthToken(true, emitter::onSuccess, emitter::onError);
    }

    /**
     * Reads only the cached session. Nothing happens when it is null or does not ask to refresh.
     * SessionRefreshCallback ignores the outcome, so the effect comes from CallbackObserver's
     * cookie sync and error recovery.
     */
    private void observeSessionFromAuthRefresh() {
        EvsaNoInfo sessionInfo = sessionApi.getSessionInfo();
        if (sessionInfo != null && sessionInfo.shouldRefresh()) {
            requestSession(new SessionRefreshCallback());
        }
    }

    /**
     * The stored failed subscription is retried only when the session reports isLoggedIn; a
     * successful retry clears it through verifySubscription.
     */
    private void onLoginSessionLoaded(EvsaNoInfo sessionInfo) {
        if (sessionInfo.isLoggedIn() && userStore.getFailedSubscription() != null) {
            subscribePending(userStore.getFailedSubscription());
        }
        syncCookies();
    }

    /**
     * Both result and error are ignored, and verifySubscription's side effects do the work. A
     * repeated timeout leaves the subscription stored, because one is already present, while code
     * 18 clears it through handleApiError.
     */
    @SuppressLint("CheckResult")
    private void subscribePending(@NonNull PendingSubscription subscription) {
        verifySubscription(subscription)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(emptyConsumer(), emptyErrorConsumer());
    }

    /**
     * No-op success handler for fire-and-forget subscriptions.
     */
    @NonNull
    private <T> Consumer<T> emptyConsumer() {
        return new Consumer<T>() {
            @Override
            public void accept(T data) {
            }
        };
    }

    /**
     * Supplying an error consumer keeps RxJava from sending the error to RxJavaPlugins.onError,
     * which it does when subscribe has no error handler.
     */
    @NonNull
    private Consumer<Throwable> emptyErrorConsumer() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        };
    }

    /**
     * The stored login token is cleared before the login starts. doOnSuccess and doOnError are
     * attached before subscribeOn, so cookie sync and tracking run on the network thread. The
     * caller's callbacks run on the main thread after observeOn.
     */
    @SuppressLint("CheckResult")
    private void startSessionFlow(final Single<EvsaNoInfo> session, final SessionCallback<EvsaNoInfo> sessionCallback,
                                  final ErrorCallback errorCallback) {
        storeSessionState(null, null);
        session.doOnSuccess(this::onSessionSuccess)
                .doOnError(this::onSessionFailure)
                .subscribeOn(SchedulerProvider.network())
                .observeOn(SchedulerProvider.main())
                .subscribe(
                        i -> notifySessionSuccess(sessionCallback, i),
                        e -> notifySessionFailure(errorCallback, e)
                );
    }

    private void onSessionSuccess(EvsaNoInfo sessionInfo) throws Exception {
        handleSessionInfo(sessionInfo);
    }

    private void onSessionFailure(Throwable throwable) throws Exception {
        notifyNoSession();
    }

    /**
     * Tracks a failed login with no provider attached.
     */
    private void notifyNoSession() {
        notifyLoginStatus(null);
    }


    /**
     * Syncs the WebView cookie store, then tracks a successful login with no provider.
     */
    private void handleSessionInfo(EvsaNoInfo sessionInfo) {
        syncCookies();
        notifyLoginSuccess(sessionInfo, null);
    }

    private static void noopAction() throws Exception {}

    /**
     * A null callback drops the result silently.
     */
    private static void notifySessionSuccess(SessionCallback callback,
                                             EvsaNoInfo sessionInfo) throws Exception{
        if (callback != null) {
            callback.onSuccess(sessionInfo);
        }
    }

    /**
     * The throwable is mapped to ZapiException only when there is a callback to receive it.
     */
    private void notifySessionFailure(ErrorCallback errorCallback, Throwable throwable) throws Exception{
        if (errorCallback != null) {
            errorCallback.onError(errorMapper.fromThrowable(throwable));
        }
    }

    /**
     * A successful login is tracked with the provider, which is null on non-SSO paths. When the
     * account is flagged as a new SSO user, untrackProgram is called with the same arguments as
     * well.
     */
    private void notifyLoginSuccess(EvsaNoInfo info, SsoProvider request) {
        tracker.trackProgram(request, true);
        AccountInfo accountInfo = info.getAccountInfo();
        if (accountInfo != null && accountInfo.isNewSsoUser()) {
            tracker.untrackProgram(request, true);
        }
    }

    private static void logLogoutError(Throwable throwable) throws Exception {
        Logger.error(logTag, "afterLogoutActions", throwable);
    }

    /**
     * seconds is given to delay as milliseconds, so a value of 1000 waits one second. Single.delay
     * without a scheduler emits on RxJava's computation scheduler, so onChannelsLoaded runs there
     * and not on the main thread. Errors are swallowed.
     */
    @SuppressLint("CheckResult")
    private void fetchChannels(long seconds, boolean visible) {
        fetchRecordings()
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .delay(seconds, TimeUnit.MILLISECONDS)
                .doOnSuccess((consumer) -> onChannelsLoaded(visible, consumer))
                .subscribe(emptyConsumer(), emptyErrorConsumer());
    }

    /**
     * Only the visible flag decides anything: when it is true, a cached session that asks to
     * refresh is reloaded.
     */
    private void onChannelsLoaded(boolean visible, List channels) throws Exception {
        if (visible) {
            observeSessionFromAuthRefresh();
        }
    }

    /**
     * Tracks a failed login; request is null except on the SSO path.
     */
    private void notifyLoginStatus(SsoProvider request) {
        tracker.trackProgram(request, false);
    }

    /**
     * Keeps the token only for a logged-in session; a null or logged-out session clears it.
     * Example: a hello that returns a logged-out session while authToken is non-null still stores
     * null.
     */
    private void storeSessionState(EvsaNoInfo sessionInfo, String authToken) {
        if (sessionInfo != null && sessionInfo.isLoggedIn()) {
            userStore.setLoginToken(authToken);
        } else {
            userStore.setLoginToken(null);
        }
    }

    /**
     * Wipes local data first, then syncs cookies so the WebView store reflects the logout.
     */
    private void onSessionLoggedOut(EvsaNoInfo sessionInfo) throws Exception {
        clearAllUserData();
        syncCookies();
    }

    /**
     * The cached session info is cleared before the wipe, so later refresh checks find no session.
     */
    private void onLogoutFailure(Throwable error) throws Exception {
        sessionApi.clearSessionInfo();
        clearAllUserData();
    }

    /**
     * Extras are attached only when a bundle is given; the timeout broadcasts send the action
     * alone.
     */
    private void sendBroadcastIntent(String action, Bundle extraData) {
        Intent intent = new Intent(action);
        if (extraData != null) {
            intent.putExtras(extraData);
        }
        broadcastSender.send(intent);
    }

    /**
     * Preference order: the stored login token first. Next comes the pzuid token from sessionApi,
     * but only when no pzuid is stored, HardwarePzuidLogin is on and the tenant enables device
     * identifiers. Otherwise the result is null, and that null is placed in the hello AppConfig.
     */
    private String getAuthToken() {
        if (userStore.getLoginToken() != null) {
            return userStore.getLoginToken();
        } else if (providerDataStore.getPzuid() == null && featureToggles.isEnabled(FeatureFlag.HardwarePzuidLogin.INSTANCE, true) && appConfig.isDeviceIdentifierEnabled()) {
            return sessionApi.getPzuidToken();
        } else {
            return null;
        }
    }

    /**
     * Resets stored preferences, releases the recording ticket, restores the local-store defaults,
     * clears catalog and settings prefs and cached consents, and signs out of login and the social
     * providers. It then deletes recordings, EPG, channels and qualities, tracks logout
     * completion, clears cookies and requests a new session.
     */
    private void clearAllUserData() {
        userStore.resetAll();
        sessionHelper.release();
        localStore.setInitialState(true);
        localStore.setStoredChannel(null);
        localStore.setStoredProgram(null);
        preferences.clear();
        preferenceStore.clearSettings();
        consentsManager.clearCachedConsents();
        loginManager.onLogout();
        storageCleaner.logoutAmazon();
        storageCleaner.logoutFacebook();
        storageCleaner.logoutGoogle();
        storageCleaner.logoutGoogleOneTap();
        RecordingProviderUtil.deleteAllRecordings(context);
        // EPG deletion is the only asynchronous step; its errors are logged through logLogoutError
        // and do not stop the wipe.
        epgRepository.deleteAll()
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(SessionRepository::noopAction, SessionRepository::logLogoutError);
        ChannelProviderUtil.deleteAllChannels(context);
        ChannelProviderUtil.deleteAllQualities(context);
        tracker.trackAction(Tracking.Screen.LOGOUT_COMPLETE, null, null, null, null);
        providerDataStore.clearCookies();
        // Comes last, after the cookie clear, so the new session request starts from cleared local
        // state.
        requestSessionDefault();
    }

    @Deprecated
    private <T> T syncCookiesIfSession(T data, boolean isAuth) {
        if (data instanceof EvsaNoInfo) {
            syncCookies();
        }
        return data;
    }

    /**
     * Flushes the WebView cookie store through the CookieSyncManager singleton.
     */
    private void syncCookies() {
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Each call returns a new consumer that maps the throwable and applies the code-specific
     * recovery in handleApiError.
     */
    private Consumer<Throwable> createErrorHandler() {
        return new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                handleApiError(errorMapper.fromThrowable(throwable));
            }
        };
    }

    /**
     * Code 3 only restarts the device-login session request. Code 18 first drops the stored failed
     * subscription and clears cookies, then restarts it. Other codes are ignored here. The
     * restart's own result and error are discarded.
     */
    private void handleApiError(@NonNull ZapiException exception) {
        switch (exception.getErrorCode()) {
            case 3: {
                observeSession().subscribe(emptyConsumer(), emptyErrorConsumer());
                break;
            }
            case 18: {
                userStore.setFailedSubscription(null);
                providerDataStore.clearCookies();
                observeSession().subscribe(emptyConsumer(), emptyErrorConsumer());
                break;
            }
        }
    }

    /**
     * A failed token lookup does not stop the flow: hello still runs, with a null custom token.
     */
    private void fetchAuthToken(final boolean deviceLogin, final SessionCallback<EvsaNoInfo> callback, final ErrorCallback errorCallback) {
        tokenProvider.getToken().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(final String token) {
                fetchSessionWithToken(deviceLogin, token, callback, errorCallback);
            }

            @Override
            public void onError(Throwable e) {
                fetchSessionWithToken(deviceLogin, null, callback, errorCallback);
            }
        });
    }

    /**
     * The AppConfig arguments, including the uuid and authToken, are read on the calling thread
     * when the chain is built, before clearLocalCaches runs. clearLocalCaches runs on the network
     * scheduler before hello. Success retries a stored failed subscription and syncs cookies, and
     * onSessionResult stores authToken only for a logged-in session.
     */
    @SuppressLint("CheckResult")
    private void fetchSessionWithToken(final boolean checkDevice, final String customToken,
                                       final SessionCallback<EvsaNoInfo> callback, final ErrorCallback errorCallback) {
        final String authToken = getAuthToken();

        Completable.fromAction(this::clearLocalCaches)
                .andThen(sessionApi.hello(new AppConfig(appConfig.getAppId(), userStore.getUuid(), localeProvider.getLocale().getLanguage(),
                        "json", "2.2407.1", deviceIdentifier.getDeviceType(context),
                        customToken, "True", userStore.getZapiEnvironment().getValue(), authToken), checkDevice))
                .doOnSuccess(this::onSessionLoaded)
                .doOnError(createErrorHandler())
                .subscribeOn(SchedulerProvider.network())
                .observeOn(SchedulerProvider.main())
                .subscribe(
                        session -> this.onSessionResult(authToken, callback, session),
                        error -> this.onSessionError(errorCallback, error)
                );
    }

    /**
     * On the first start only, the legacy session cookie and install id are carried over, the legacy
     * data is removed and the login cache is cleared. The flag is cleared after that, so it runs
     * once. Cookie sync always runs.
     */
    private void clearLocalCaches() throws Exception {
        if (userStore.isFirstStart()) {
            dataCleaner.syncSessionCookie();
            dataCleaner.restoreInstallId();
            dataCleaner.clearLocalData();
            loginManager.onLogout();
            userStore.markFirstStartDone();
        }
        // Runs on every hello. The base sync comes first, then one sync per configured cookie URL;
        // an empty list skips the loop.
        syncManager.syncCookies();
        for (String url : appConfig.getCookieUrls()) {
            pushTopicManager.syncCookies(url);
        }
    }

    /**
     * Runs on the network thread before observeOn. A logged-in session retries the stored failed
     * subscription, then cookies are synced.
     */
    private void onSessionLoaded(EvsaNoInfo sessionInfo) throws Exception {
        if (sessionInfo.isLoggedIn() && userStore.getFailedSubscription() != null) {
            subscribePending(userStore.getFailedSubscription());
        }
        syncCookies();
    }

    /**
     * Stores the token sent with hello when the session is logged in, then notifies the optional
     * callback on the main thread.
     */
    private void onSessionResult(String authToken, SessionCallback callback, EvsaNoInfo sessionInfo) throws Exception{
        storeSessionState(sessionInfo, authToken);
        if (callback != null) {
            callback.onSuccess(sessionInfo);
        }
    }

    /**
     * Any hello failure clears the stored login token before the error callback runs.
     */
    private void onSessionError(ErrorCallback callback, Throwable throwable) throws Exception{
        storeSessionState(null, null);
        if (callback != null) {
            callback.onError(errorMapper.fromThrowable(throwable));
        }
    }


    /**
     * Adapts a Single to an ApiCallback. Results go straight to the callback unless
     * pendingCallback is set. When it is set, pendingCallback runs on a new thread and the main
     * callback is then posted to the ThreadProvider looper.
     */
    private class CallbackObserver<T> implements SingleObserver<T> {

        private final Handler mainHandler;
        private final ApiCallback<T> callback;
        private ApiCallback<T> pendingCallback;

        CallbackObserver(@Nullable ApiCallback<T> callback) {
            this.mainHandler = new Handler(threadProvider.getLooper());
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(T data) {
            Logger.debug(logTag, "onSuccess: " + data);
            // Only session payloads trigger a cookie sync; other types pass straight through.
            if (data instanceof EvsaNoInfo) {
                syncCookies();
            }
            dispatchSuccessAsync(data);
        }

        /**
         * Session recovery for codes 3 and 18 runs before the caller hears about the error.
         */
        @Override
        public void onError(Throwable throwable) {
            ZapiException error = errorMapper.fromThrowable(throwable);
            handleApiError(error);
            dispatchErrorAsync(error);
        }

        private void dispatchErrorAsync(ZapiException exception) {
            if (pendingCallback != null) {
                new Thread(() -> notifyErrorOnMainThread(exception)).start();
            } else {
                notifyErrorFinal(exception);
            }
        }

        private void dispatchSuccessAsync(T data) {
            if (pendingCallback != null) {
                new Thread(() -> notifySuccessOnMainThread(data)).start();
            } else {
                handleSuccess(data);
            }
        }

        private void notifyErrorOnMainThread(ZapiException exception) {
            pendingCallback.onError(exception);
            mainHandler.post(() -> notifyErrorFinal(exception));
        }

        private void notifySuccessOnMainThread(T data) {
            pendingCallback.onSuccess(data);
            mainHandler.post(() -> notifySuccessFinal(data));
        }

        private void notifyErrorFinal(ZapiException exception) {
            handleError(exception);
        }

        private void notifySuccessFinal(T data) {
            handleSuccess(data);
        }

        /**
         * Timeouts are broadcast even when no callback is attached.
         */
        private void handleError(ZapiException exception) {
            if (exception.isNetworkTimeout()) {
                sendBroadcastIntent("com.lanvonex.player.service.event.NETWORK_TIMEOUT", null);
            }
            if (callback != null) {
                callback.onError(exception);
            }
        }

        private void handleSuccess(T data) {
            if (callback != null) {
                callback.onSuccess(data);
            }
        }
    }

    /**
     * Binds the tracking calls to the SSO provider that started the login.
     */
    private class SsoSessionCallback implements ApiCallback<EvsaNoInfo> {

            final SsoProvider request;

        SsoSessionCallback(SsoProvider request) {
                this.request = request;
            }

        @Override
        public void onError(ZapiException exception) {
                notifyLoginStatus(request);
            }

        @Override
        public void onSuccess(EvsaNoInfo data) {
            notifyLoginSuccess(data, request);
            }
        }

    /**
     * Ignores both outcomes; requestSession is used here only for the side effects inside
     * CallbackObserver.
     */
    private class SessionRefreshCallback implements ApiCallback<EvsaNoInfo> {

        @Override
        public void onError(ZapiException exception) {
        }

        @Override
        public void onSuccess(EvsaNoInfo data) {
        }
    }

    /**
     * Base for callers that care only about success; errors are dropped.
     */
    abstract class EmptyCallback<T> implements ApiCallback<T> {

        @Override
        public void onError(ZapiException exception) {
        }
    }

    /**
     * Like CallbackObserver, but for enqueued Calls. Unsuccessful HTTP responses are mapped with
     * fromResponse and go through handleApiError. Transport failures are mapped with fromThrowable
     * and skip session recovery.
     */
    class RetrofitCallback<T> implements Callback<T> {
        private final Handler mainHandler;
        private final ApiCallback<T> callback;
        private ApiCallback<T> pendingCallback;
        private boolean syncFlag;

        RetrofitCallback(@Nullable ApiCallback<T> callback) {
            syncFlag = false;
            this.mainHandler = new Handler(threadProvider.getLooper());
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            Logger.debug(logTag, "onResponse: " + response);
            if (response.isSuccessful()) {
                // A successful body that is session info triggers a cookie sync before dispatch; a
                // null body is passed on as null.
                dispatchSuccess(syncCookiesIfSession(response.body(), syncFlag));
            } else {
                ZapiException error = errorMapper.fromResponse(response);
                handleApiError(error);
                dispatchError(error);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Logger.debug(logTag, "onFailure: " + t.getLocalizedMessage());
            dispatchError(errorMapper.fromThrowable(t));
        }

        private void dispatchError(ZapiException exception) {
            if (pendingCallback != null) {
                new Thread(new DispatchErrorTask(this, exception)).start();
            } else {
                notifyError(exception);
            }
        }

        private void dispatchSuccess(T data) {
            if (pendingCallback != null) {
                new Thread(new DispatchSuccessTask(this, data)).start();
            } else {
                notifySuccess(data);
            }
        }

        private void notifyError(ZapiException exception) {
            if (exception.isNetworkTimeout()) {
                sendBroadcastIntent("com.lanvonex.player.service.event.NETWORK_TIMEOUT", null);
            }
            if (callback != null) {
                callback.onError(exception);
            }

        }

        private void notifySuccess(T data) {
            if (callback != null) {
                callback.onSuccess(data);
            }
        }

        /**
         * Runs pendingCallback on the worker thread, then posts the main callback to the looper
         * thread.
         */
        private class DispatchErrorTask implements Runnable {
            private final ZapiException exception;
            /**
             * Outer RetrofitCallback whose notify method the posted task calls.
             */
            private final RetrofitCallback context;

            DispatchErrorTask(RetrofitCallback context, ZapiException exception) {
                this.context = context;
                this.exception = exception;
            }

            @Override
            public void run() {
                pendingCallback.onError(exception);
                mainHandler.post(new NotifyErrorTask(context, exception));
            }
        }

        /**
         * Success counterpart of DispatchErrorTask: pendingCallback first on the worker thread,
         * then notifySuccess posted to the looper.
         */
        private class DispatchSuccessTask implements Runnable {

            private final T result;
            private final RetrofitCallback context;

            DispatchSuccessTask(RetrofitCallback context, T result) {
                this.context = context;
                this.result = result;
            }

            @Override
            public void run() {
                pendingCallback.onSuccess(result);
                mainHandler.post(new NotifySuccessTask(context, result));
            }
        }

        /**
         * Delivers the success to the main callback on the looper thread.
         */
        private class NotifySuccessTask implements Runnable {
            private final T result;
            private final RetrofitCallback context;

            NotifySuccessTask(RetrofitCallback context, T result) {
                this.context = context;
                this.result = result;
            }

            @Override
            public void run() {
                context.notifySuccess(result);
            }
        }

        /**
         * Runs notifyError on the looper thread, which includes the timeout broadcast.
         */
        private class NotifyErrorTask implements Runnable {
            private final ZapiException exception;
            private final RetrofitCallback context;

            NotifyErrorTask(RetrofitCallback context, ZapiException exception) {
                this.context = context;
                this.exception = exception;
            }

            @Override
            public void run() {
                context.notifyError(exception);
            }
        }
    }
}
