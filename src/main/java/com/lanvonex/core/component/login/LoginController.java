/*
 * Coordinates three login pages (the login form, an in-progress page and a forgot-password page),
 * showing one at a time and reporting each switch to a Host. attachPage binds a page to its view,
 * and detachPage releases it. The login page gets this controller as its listener and the
 * forgot-password page gets it as host, so their callbacks come back here. Most callbacks end in
 * showPage, which shows the page for the step, hides the others, records currentPage and then
 * passes the title and step to the host. Host-dependent calls are skipped, or return null, until
 * setHost supplies a host.
 */
package com.lanvonex.core.component.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.ExternalLinkTenantConfig;
import app.platform.AlertDialogProvider;
import app.platform.StringProvider;

public abstract class LoginController implements LoginView2.Listener2, LoginView.Host {

    private final AlertDialogProvider browserNavigator;

    private final ExternalLinkTenantConfig featureFlags;
    final StringProvider strings;
    private final LoginView2 loginPage;
    private final LoginProgressView inProgressPage;
    private final LoginView forgotPasswordPage;
    /**
     * Last page made visible by showPage; null until the first showPage call, so canGoBack and the
     * host update in showPage both handle null.
     */
    private BaseLoginView currentPage = null;

    /**
     * Null until setHost is called, so every method below that uses the host checks it first.
     */
    private Host host;

    protected LoginController(StringProvider strings, LoginView2 loginPage, LoginProgressView inProgressPage,
                              LoginView forgotPasswordPage, AlertDialogProvider browserNavigator,
                              ExternalLinkTenantConfig featureFlags) {
        this.strings = strings;
        this.loginPage = loginPage;
        this.inProgressPage = inProgressPage;
        this.forgotPasswordPage = forgotPasswordPage;
        this.browserNavigator = browserNavigator;
        this.featureFlags = featureFlags;
    }

    @Override
    public Fragment getFragment() {
        return host != null ? host.getFragment() : null;
    }

    @Override
    public void onError(CharSequence emailEditText) {
        showPage(BaseLoginView.LoginStep.LOGIN, false);
    }

    @Override
    public void onEmailError(CharSequence emailEditText) {
        showInlineError(emailEditText);
    }

    @Override
    public boolean isLoggingIn() {
        // Showing the login page with animation is a side effect of this query, and the answer is
        // always true.
        showPage(BaseLoginView.LoginStep.LOGIN, true);
        return true;
    }

    @Override
    public void onCancel() {
        if (host != null) host.finish();
    }

    @Override
    public void onShowProgress() {
        showPage(BaseLoginView.LoginStep.IN_PROGRESS, false);
    }

    @Override
    public FragmentActivity getActivity() {
        return host != null ? host.getActivity2() : null;
    }

    @Override
    public void showInlineError(CharSequence email) {
        // The text is shown through the AlertDialogProvider's showText; a null argument would
        // throw on toString.
        browserNavigator.showText(email.toString());
    }

    @Override
    public void onForgotPassword() {
        showPage(BaseLoginView.LoginStep.FORGOT_PASSWORD, true);
    }

    @Override
    public void onSignUp() {
        // Clears the form only when the config flag is on and a host exists whose fragment is
        // visible; otherwise nothing happens.
        if (featureFlags.isClearFormOnResume() && host != null && host.isFragmentVisible()) {
            host.clearForm();
        }
    }

    @Override
    public void onLoginSuccessListener() {
        showPage(BaseLoginView.LoginStep.IN_PROGRESS, false);
    }

    @Override
    public void onHideProgress() {
        // When help is supported the forgot-password page is shown. Otherwise the configured help
        // URL is opened, through an ACTION_VIEW intent started from the host fragment when a
        // fragment exists and the URL is non-empty, and through openUrl in every other case.
        boolean isHelpSupported =
                featureFlags.isHelpSupported();
        if (isHelpSupported) {
            showPage(BaseLoginView.LoginStep.FORGOT_PASSWORD, false);
        } else {
            String helpUrl = featureFlags.getHelpUrl();
            if (getFragment() != null && !strings.isEmpty(helpUrl)) {
                Uri uri = Uri.parse(helpUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getFragment().startActivity(intent);
            } else {
                browserNavigator.openUrl(helpUrl);
            }
        }
    }

    @Override
    public void onCloseListener() {
        showPage(BaseLoginView.LoginStep.LOGIN, false);
    }

    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * The listener and host set here are cleared again in detachPage; a step matching none of the
     * three pages is ignored.
     */
    public void attachPage(BaseLoginView.LoginStep loginStep, View baseView) {
        if (BaseLoginView.LoginStep.LOGIN.equals(loginStep)) {
            loginPage.bindView(baseView);
            loginPage.setListener(this);
        } else if (BaseLoginView.LoginStep.IN_PROGRESS.equals(loginStep)) {
            inProgressPage.bindView(baseView);
        } else if (BaseLoginView.LoginStep.FORGOT_PASSWORD.equals(loginStep)) {
            forgotPasswordPage.bindView(baseView);
            forgotPasswordPage.setHost(this);
        }
    }

    protected LoginView2 getLoginPage() {
        return loginPage;
    }

    public BaseLoginView getCurrentPage() {
        return currentPage;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginPage.getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    public boolean canGoBack() {
        // True when config allows going back, or while the current page reports isInProgress; with
        // the flag off and no page shown yet, the result is false.
        return featureFlags.isBackAllowed() || (currentPage != null
                && currentPage.isInProgress());
    }

    public void showPage(BaseLoginView.LoginStep step, boolean animate) {
        // Each of the three blocks either shows its page or hides it, so only the page for the
        // step ends visible and currentPage points to it.
        if (step.equals(BaseLoginView.LoginStep.LOGIN)) {
            currentPage = loginPage;
            loginPage.showView();
            // The login page's presenter refreshes its state each time the login page is shown
            // again.
            loginPage.getPresenter().updateErrorVisibility();
        } else {
            loginPage.hideView();
        }

        if (step.equals(BaseLoginView.LoginStep.IN_PROGRESS)) {
            currentPage = inProgressPage;
            inProgressPage.showView();
            // The login page's progress is hidden whenever either of the other pages takes over.
            loginPage.setProgressVisibility(View.GONE);
        } else {
            inProgressPage.hideView();
        }

        if (step.equals(BaseLoginView.LoginStep.FORGOT_PASSWORD)) {
            currentPage = forgotPasswordPage;
            forgotPasswordPage.showView();
            loginPage.setProgressVisibility(View.GONE);
        } else {
            forgotPasswordPage.hideView();
        }

        // Title and step are read from currentPage, so the host is told nothing when no host is
        // set or no page has been shown yet.
        if (host != null && currentPage != null) {
            host.setTitle(currentPage.getTitleResId());
            host.showPage(currentPage.getStep(), animate);
        }
    }

    public void detachPage(BaseLoginView.LoginStep loginStep) {
        if (BaseLoginView.LoginStep.LOGIN.equals(loginStep)) {
            loginPage.detachView();
            loginPage.setListener(null);
        } else if (BaseLoginView.LoginStep.IN_PROGRESS.equals(loginStep)) {
            inProgressPage.detachView();
        } else if (BaseLoginView.LoginStep.FORGOT_PASSWORD.equals(loginStep)) {
            forgotPasswordPage.detachView();
            forgotPasswordPage.setHost(null);
        }
    }

    /**
     * Implemented by the screen that owns the pages; the controller only calls it while setHost
     * has supplied one.
     */
    public interface Host {

        Fragment getFragment();

        void clearForm();

        boolean isFragmentVisible();

        void finish();

        void setTitle(@StringRes int resId);

        FragmentActivity getActivity2();

        void showPage(BaseLoginView.LoginStep step, boolean animate);
    }
}
