/*
 * Drives the login screen: email/password login, Facebook, Google and Amazon SSO, Google One Tap,
 * and which form sections are visible. login validates input, shows loading and calls
 * SessionRepository with callbacks. The SSO and One Tap flows subscribe to SsoLoginController on
 * the io scheduler and receive results on the main thread, turning tokens into loginWithSso calls
 * whose outcome arrives in loginCallback. Both paths end in finishLogin or showLoginError, which
 * maps the error code to a message. attachView sets up sections from ExternalLinkTenantConfig and
 * stores ssoVisibility for updateErrorVisibility. Subscriptions are collected in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.lanvonex.core.component.login;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.config.ExternalLinkTenantConfig;
import app.config.PlayerMessages;
import app.media.SsoLoginController;
import app.platform.SsoProvider;
import app.platform.StringProvider;
import app.tracking.events.LoginState;
import auth.credentials.AuthResult;
import auth.credentials.EmailCredentials;
import auth.credentials.ErrorDetails;
import auth.credentials.TokenCredentials;
import connectivity.ConnectivityProvider;
import common.Logger;
import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.provider.HtmlFormatter;
import com.lanvonex.core.service.retrofit.ApiCallback;
import com.lanvonex.core.service.retrofit.ErrorCallback;
import com.lanvonex.core.service.retrofit.SessionCallback;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.ssomanager.SsoProviderType;
import com.lanvonex.ssomanager.SsoUser;
import com.lanvonex.ssomanager.provider.SsoException;
import com.lanvonex.zsessionmanager.model.EvsaNoInfo;
import device.identity.IdentifierProvider;
import tracker.ZTracker;
import io.reactivex.disposables.CompositeDisposable;
import app.ui.base.BasePresenter;
import schedulers.SchedulerProvider;
import dagger.Lazy;
import app.evsano.EvsaNoManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginPresenter2 extends BasePresenter<LoginPresenter2.LoginView> {

    private static final String TAG = "n";
    /**
     * ErrorDetails descriptions that count as the user backing out of an SSO sign-in;
     * handleSsoError returns to the form for these instead of showing an error.
     */
    private static final List<String> SSO_CANCEL_CODES;

    static {
        SSO_CANCEL_CODES = Collections.unmodifiableList(Arrays.asList("GOOGLE_UNABLE_TO_SIGN_OUT",
                "AMAZON_USER_CANCELLED",
                "FACEBOOK_USER_CANCELED_SIGN_IN"
        ));
    }

    private final StringProvider strings;
    private final SessionRepository sessionService;
    private final EvsaNoManager sessionManager;
    private final ConnectivityProvider networkMonitor;
    private final ExternalLinkTenantConfig featureFlags;
    private final PlayServicesChecker playServices;
    private final HtmlFormatter appSettings;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CompositeLogger errorReporter;
    private final SsoLoginController ssoRepository;
    private final Lazy<SsoUser> ssoUser;
    private final ZTracker tracker;
    private final IdentifierProvider executionPolicy;

    /**
     * Set by attachView to View.VISIBLE when any SSO provider is enabled, else View.GONE; before
     * attachView it holds 0, the same value as View.VISIBLE.
     */
    private int ssoVisibility;
    /**
     * Result handler for SSO token logins only. Email/password logins report through
     * onSessionLoaded and onLoginError instead, so tracking differs: this path sends
     * SsoSuccessLogin/SsoFailureLogin, the other sends UsernameSuccessLogin/UsernameFailureLogin.
     */
    private final ApiCallback<EvsaNoInfo> loginCallback = new ApiCallback<EvsaNoInfo>() {
        @Override
        public void onError(ZapiException exception) {
            // The code is turned into text by string concatenation, e.g. error code 422 is tracked
            // as "422".
            tracker.track(new LoginState.SsoFailureLogin(exception.getErrorCode() + ""));
            LoginPresenter2.this.showLoginError(exception);
        }

        @Override
        public void onSuccess(EvsaNoInfo info) {
            tracker.track(LoginState.SsoSuccessLogin.INSTANCE);
            LoginPresenter2.this.finishLogin();
        }
    };

    public LoginPresenter2(SsoLoginController ssoRepository,
                    StringProvider strings,
                    EvsaNoManager sessionManager,
                    SessionRepository sessionService,
                    ConnectivityProvider networkMonitor,
                    ExternalLinkTenantConfig featureFlags,
                    PlayServicesChecker playServices,
                    HtmlFormatter appSettings,
                    CompositeLogger errorReporter,
                    Lazy<SsoUser> ssoUser,
                    ZTracker tracker, IdentifierProvider executionPolicy
    ) {
        this.ssoRepository = ssoRepository;
        this.strings = strings;
        this.sessionManager = sessionManager;
        this.sessionService = sessionService;
        this.networkMonitor = networkMonitor;
        this.featureFlags = featureFlags;
        this.playServices = playServices;
        this.appSettings = appSettings;
        this.errorReporter = errorReporter;
        this.ssoUser = ssoUser;
        this.tracker = tracker;
        this.executionPolicy = executionPolicy;
    }

    /**
     * Success path for email/password logins only; it tracks the username success event and then
     * finishes like the SSO path.
     */
    private void onSessionLoaded(EvsaNoInfo sessionInfo) {
        tracker.track(LoginState.UsernameSuccessLogin.INSTANCE);
        finishLogin();
    }

    private void retryLogin(String email, String password, EvsaNoInfo session) {
        // Runs the whole login again with the same credentials, including validation and
        // showLoading.
        login(email, password);
    }

    private void onLoginError(String email, String password, ZapiException e) {
        // Error code 3: request a new session, then retry the login
        if (e.getErrorCode() == 3) {
            sessionService.requestSessionWithCallback(session -> this.retryLogin(email, password, session));
        } else {
            // Example: code 213 is tracked as "213", then showLoginError shows the LOGIN_ERROR_213
            // text.
            tracker.track(new LoginState.UsernameFailureLogin(e.getErrorCode() + ""));
            this.showLoginError(e);
        }
    }

    void login(String email, String password) {
        LoginView view = getView();
        if (view == null) return;
        // validateInput returns true once it has shown a problem, so true stops the login here
        // before loading starts.
        if (validateInput(email, password, view)) return;

        view.showLoading();

        SessionCallback<EvsaNoInfo> sessionCallback = this::onSessionLoaded;
        // The error callback captures email and password so onLoginError can retry with them after
        // a new session.
        ErrorCallback errorCallback = e -> onLoginError(email, password, e);
        // With identifier login on, executionPolicy.execute() supplies the extra argument for
        // loginWithFeatureCheck; otherwise only the credentials are sent.
        if (featureFlags.isIdentifierLoginEnabled()) {
            sessionService.loginWithFeatureCheck(email,
                    password,
                    executionPolicy.execute(),
                    sessionCallback,
                    errorCallback);
        } else {
            sessionService.loginWithCredentials(email,
                    password,
                    sessionCallback,
                    errorCallback);
        }
    }

    /**
     * A token result becomes a GOOGLE_JWT SSO login, email credentials go through the normal login
     * with its validation, and any other result type is only logged.
     */
    private void onOneTapResult(AuthResult authResult) throws Exception {
        if (authResult instanceof TokenCredentials) {
            TokenCredentials token = (TokenCredentials) authResult;
            startSsoLogin(SsoProvider.GOOGLE_JWT, token.getToken());
        } else if (authResult instanceof EmailCredentials) {
            EmailCredentials credentials = (EmailCredentials) authResult;
            login(credentials.getEmail(), credentials.getPassword());
        } else {
            Logger.debug(TAG, "login onFailure -> ZAuth not supported" + authResult.getClass().getName());
        }
    }

    /**
     * One Tap failures are only logged; the view is not told.
     */
    private static void onOneTapError(Throwable error) throws Exception {
        Logger.debug(TAG, "login onFailure -> " + error.getMessage());
    }

    private void onSsoResult(SsoProvider ssoProvider, AuthResult authResult) throws Exception {
        if (authResult instanceof TokenCredentials) {
            TokenCredentials token = (TokenCredentials) authResult;
            startSsoLogin(ssoProvider, token.getToken());
        } else {
            Logger.debug(TAG, "ssoLogin -> ZAuth not supported" + authResult.getClass().getName());
        }
    }

    /**
     * handleSsoFailure decides what the user sees; handleSsoException then only reports one
     * specific Amazon error.
     */
    private void onSsoError(Class ssoExceptionClazz, Throwable error) throws Exception {
        handleSsoFailure(error, ssoExceptionClazz);
        handleSsoException(error);
    }

    /**
     * Generic over the provider's exception class so handleSsoFailure can tell that provider's
     * errors from anything else. Login runs on the io scheduler, results arrive on the main
     * thread, and the disposable is kept so onDestroy can cancel it.
     */
    private <E extends SsoException> void loginSso(SsoProviderType ssoMethod,
                          SsoProvider ssoProviderType,
                          Class<E> ssoExceptionClazz) {
        disposables.add(ssoRepository.login(ssoMethod)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe((authResult) -> onSsoResult(ssoProviderType, authResult),
                        (error) -> onSsoError(ssoExceptionClazz, error)));
    }

    private void loginAmazon() {
        loginSso(SsoProviderType.Amazon, SsoProvider.AMAZON, SsoException.AmazonSsoException.class);
    }

    private void loginFacebook() {
        loginSso(SsoProviderType.Facebook, SsoProvider.FACEBOOK, SsoException.FacebookSsoException.class);
    }

    private void loginGoogle() {
        loginSso(SsoProviderType.Google, SsoProvider.GOOGLE, SsoException.GoogleSsoException.class);
    }

    private void startOneTap() {
        disposables.add(ssoRepository.login(SsoProviderType.GoogleOneTap)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onOneTapResult, LoginPresenter2::onOneTapError));
    }

    private void showLoginError(ZapiException exception) {

        // Every login failure shown here first signs out of all three SSO providers, then shows
        // the mapped message if a view is attached.
        ssoLogout();

        LoginView view = getView();
        if (view != null) {
            view.showError(getErrorMessage(exception));
        }
    }

    private void finishLogin() {
        LoginView view = getView();
        if (view == null) return;

        // Channels are refreshed only when the stored session exists, is logged in and is active;
        // the view is dismissed either way.
        EvsaNoInfo sessionInfo = sessionManager.getSessionInfo();
        if (sessionInfo != null && sessionInfo.isLoggedIn() && sessionInfo.isActive()) {
            sessionService.refreshChannels();
        }
        view.dismiss();
    }

    private void startSsoLogin(SsoProvider provider, String accessToken) {
        sessionService.loginWithSso(provider, accessToken, loginCallback);
    }

    private void ssoLogout() {
        Logger.debug(TAG, "ssoLogout");
        ssoRepository.logoutGoogle();
        ssoRepository.logoutAmazon();
        ssoRepository.logoutFacebook();
    }

    private void handleSsoException(Throwable error) {
        // Only an AmazonSsoException whose description equals ERROR_DATA_STORAGE is sent to
        // errorReporter; every other error is ignored here.
        if (error instanceof SsoException.AmazonSsoException) {
            SsoException.AmazonSsoException amazonException = (SsoException.AmazonSsoException) error;
            String description = amazonException.getErrorDetails().getDescription();
            if (description != null && description.equals("ERROR_DATA_STORAGE")) {
                errorReporter.logThrowable(error);
            }
        }
    }

    private void showGenericError() {

        // Like showLoginError, signs out of all SSO providers before the generic message is shown.
        ssoLogout();

        LoginView view = getView();
        if (view != null) {
            view.showError(strings.getString(PlayerMessages.LOGIN_ERROR_GENERIC) + "(9015)");
        }
    }

    private <E extends SsoException> void handleSsoFailure(@Nullable Throwable error, Class<E> clazz) {

        // A null error, or one not of the provider's exception class, gets the generic message;
        // e.g. a FacebookSsoException during a Google login fails the isAssignableFrom check.
        if (error != null && clazz.isAssignableFrom(error.getClass())) {
            SsoException facebookSsoException = (SsoException) error;
            ErrorDetails errorDetails = facebookSsoException.getErrorDetails();
            handleSsoError(errorDetails);
        } else {
            showGenericError();
        }
    }

    private void handleSsoError(@NonNull ErrorDetails errorDetails) {
        LoginView view = getView();
        if (view == null) {
            return;
        }

        String description = errorDetails.getDescription();
        // Cancel descriptions such as AMAZON_USER_CANCELLED bring back the login form; anything
        // else, including a null description, shows the generic error.
        if (isSsoCancel(description)) {
            view.showLoginForm();
        } else {
            showGenericError();
        }

        Logger.debug(TAG, description + ": " + errorDetails.getTitle());
    }

    /**
     * Checks run in the order email, password, connectivity; the first failure shows its message
     * and returns true, so only one error is shown at a time.
     */
    private boolean validateInput(String email, String password, LoginView view) {
        if (strings.isEmpty(email)) {
            view.showError(strings.getString(PlayerMessages.EMAIL_EMPTY));
            return true;
        }
        if (strings.isEmpty(password)) {
            view.showError(strings.getString(PlayerMessages.PASSWORD_EMPTY));
            return true;
        }
        if (!networkMonitor.isConnected()) {
            view.showError(strings.getString(PlayerMessages.NO_CONNECTION));
            return true;
        }
        return false;
    }

    @VisibleForTesting
    CharSequence getErrorMessage(ZapiException exception) {
        // Network errors take precedence over the error code.
        if (exception.isNetworkError()) {
            return strings.getString(PlayerMessages.NO_CONNECTION);
        }
        switch (exception.getErrorCode()) {
            case 200:
                return strings.getString(PlayerMessages.LOGIN_ERROR_200);
            case 12:
                // The code 12 message is filled with the app name and the configured support info.
                return strings.format(strings.getString(PlayerMessages.LOGIN_ERROR_12),
                        strings.getString(PlayerMessages.APP_NAME),
                        featureFlags.getSupportInfo());
            case 422:
                return strings.getString(PlayerMessages.LOGIN_ERROR_422);
            case 210:
                return strings.getString(PlayerMessages.LOGIN_ERROR_210);
            case 214:
                return strings.getString(PlayerMessages.LOGIN_ERROR_214);
            case 213:
                return strings.getString(PlayerMessages.LOGIN_ERROR_213);
            case 203:
                // Uses the server's message for "login" when it is non-empty; otherwise, with no
                // break, control falls into the default case below.
                String customErrorMessage = exception.getErrorMessage("login");
                if (!strings.isEmpty(customErrorMessage)) {
                    return customErrorMessage;
                }
            default:
                // Unmapped codes append the code to the generic text through the " (%d)" pattern,
                // e.g. code 500 ends with 500.
                return strings.getString(PlayerMessages.LOGIN_ERROR_GENERIC) + strings.format(" (%d)", exception.getErrorCode());
        }
    }

    private boolean isSsoCancel(@Nullable String error) {
        return SSO_CANCEL_CODES.contains(error);
    }

    /**
     * Sends the same signed-in state to each provider enabled at attach time; disabled providers
     * get no call. It uses the view captured in attachView, not getView().
     */
    private static void notifySsoAvailability(boolean amazon,
                                              LoginView view,
                                              boolean facebook,
                                              boolean google,
                                              Boolean signedIn) throws Exception {
        if (amazon) {
            view.showSsoState(signedIn, SsoProvider.AMAZON);
        }

        if (facebook) {
            view.showSsoState(signedIn, SsoProvider.FACEBOOK);
        }

        if (google) {
            view.showSsoState(signedIn, SsoProvider.GOOGLE);
        }
    }

    private static void logOneTapFailure(Throwable error) throws Exception {
        Logger.error(TAG, error.getMessage());
    }

    public void loginWithSso(SsoProvider ssoProviderType) {
        LoginView view = getView();
        if (view == null) return;

        // Any other provider starts no flow; the flows are asynchronous, so showLoading below runs
        // before any result arrives.
        if (SsoProvider.FACEBOOK.equals(ssoProviderType)) {
            loginFacebook();
        } else if (SsoProvider.GOOGLE.equals(ssoProviderType)) {
            loginGoogle();
        } else if (SsoProvider.AMAZON.equals(ssoProviderType)) {
            loginAmazon();
        }
        view.showLoading();
    }

    public void onSsoClick(SsoProvider provider) {
        // With SSO login disabled, the view handles the click through onSsoRequired instead of a
        // flow being started.
        if (!ssoRepository.isSsoLoginEnabled()) {
            LoginView view = getView();
            if (view == null) return;
            view.onSsoRequired(provider);
        } else {
            loginWithSso(provider);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the subscriptions stops pending SSO and One Tap callbacks from reaching this
        // presenter once it is destroyed.
        disposables.dispose();
        ssoRepository.dispose();
        super.onDestroy();
    }

    public void startLogin() {
        startOneTap();
    }

    /**
     * Hands sign-in screen results to the SSO manager, whose providers wait for them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dagger Lazy creates the SsoUser on the first get and returns the same instance
        // afterwards.
        ssoUser.get().handleActivityResult(requestCode, resultCode, data);
    }

    public void updateErrorVisibility() {
        LoginView view = getView();
        if (view == null) return;
        // Reuses the value computed in attachView, so this only reflects the config after
        // attachView has run.
        view.setProgressVisibility(ssoVisibility);
    }

    @Override
    public void attachView(@NonNull LoginView view) {
        super.attachView(view);


        final boolean isFacebookEnabled = featureFlags.getSsoProviders().contains(SsoProvider.FACEBOOK);
        view.setSsoProviderEnabled(SsoProvider.FACEBOOK, isFacebookEnabled);

        final boolean isAmazonEnabled = featureFlags.getSsoProviders().contains(SsoProvider.AMAZON);
        view.setSsoProviderEnabled(SsoProvider.AMAZON, isAmazonEnabled);

        // Google also needs Play services before it counts as enabled.
        final boolean isGoogleEnabled = featureFlags.getSsoProviders().contains(SsoProvider.GOOGLE)
                && playServices.isAvailable();
        view.setSsoProviderEnabled(SsoProvider.GOOGLE, isGoogleEnabled);

        // Any one enabled provider is enough, e.g. only Amazon configured still gives
        // View.VISIBLE.
        ssoVisibility = (isFacebookEnabled || isGoogleEnabled || isAmazonEnabled) ?
                View.VISIBLE : View.GONE;
        view.setProgressVisibility(ssoVisibility);

        // Subscribed on each attach; each emission updates the enabled providers' signed-in state,
        // and failures are only logged.
        disposables.add(ssoRepository
                .observeSsoLoginEligible()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe((signedIn) -> {
                            notifySsoAvailability(isAmazonEnabled,
                                    view,
                                    isFacebookEnabled,
                                    isGoogleEnabled,
                                    signedIn);
                        },
                        LoginPresenter2::logOneTapFailure));

        view.setFormVisibility((featureFlags.isLoginFormEnabled() ? View.VISIBLE : View.GONE));

        // Forgot password is shown only when account login is on and the forgot-password link is
        // not disabled.
        if (featureFlags.isAccountLoginEnabled() && !featureFlags.isForgotPasswordDisabled()) {
            view.setForgotPasswordVisibility(View.VISIBLE);
        } else {
            view.setForgotPasswordVisibility(View.GONE);
        }

        // Shown when account login is on and some provider is enabled, or whenever the config
        // forces it; e.g. forced with no providers still shows the section.
        view.setSsoSectionVisibility((featureFlags.isAccountLoginEnabled() && ssoVisibility == View.VISIBLE) || featureFlags.isSsoSectionForced() ? View.VISIBLE : View.GONE);

        String helpText = strings.resolve(featureFlags.getHelpText(), featureFlags.getDefaultHelpText());
        // Help is shown only when it is enabled and the text chosen by strings.resolve is
        // non-empty; the text is converted from HTML through fromHtml2.
        if (featureFlags.isHelpTextEnabled() && !this.strings.isEmpty(helpText)) {
            view.setHelpVisibility(View.VISIBLE);
            view.setHelpText(this.appSettings.fromHtml2(helpText));
        } else {
            view.setHelpVisibility(View.GONE);
        }
    }

    /**
     * Screen contract used by this presenter; the visibility setters take View.VISIBLE or
     * View.GONE.
     */
    public interface LoginView {

        void showError(CharSequence errorMsg);

        void onSsoRequired(SsoProvider provider);

        void dismiss();

        void showSsoState(boolean signedIn, SsoProvider provider);

        void showLoading();

        void showLoginForm();

        void setFormVisibility(int visibility);

        void setSsoSectionVisibility(int visibility);

        void setHelpVisibility(int visibility);

        void setForgotPasswordVisibility(int visibility);

        void setHelpText(Spanned spanned);

        void setSsoProviderEnabled(SsoProvider ssoProvider, boolean visible);

        void setProgressVisibility(int visibility);
    }
}
