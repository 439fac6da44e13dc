/*
 * Presenter behind the View2 target. onEmailChanged toggles input as the email is typed; login
 * validates the email and connectivity, sends it through accountService.submitRecordingRequest
 * and, on success, switches the view to a confirmation state; resetView restores the form. Each
 * entry point returns early when no view is attached.
 */
package com.lanvonex.core.component.login;

import com.lanvonex.core.service.retrofit.ApiCallback;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.network_util.response.ZapiSuccessResponse;

import app.config.PlayerMessages;

import connectivity.ConnectivityProvider;

import app.platform.StringProvider;

import app.ui.base.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginPresenter.View2> {
    private final StringProvider stringProvider;
    private final ConnectivityProvider connectivity;
    private final SessionRepository accountService;

    /**
     * Abstraction of the login view as a Presenter "target Host".
     */
    interface View2 {
        void showError(CharSequence message);
        void navigateToForgotPassword();
        void showProgress();
        void hideProgress();
        void setInputEnabled(boolean enabled);
        void setEmail(CharSequence email);
        void hideAltButton();
        void focusLoginButton();
        void showLoginButton();
        void setTitle(CharSequence title);
        void setButtonText(CharSequence text);
        void hideLoginButton();
        void showAltButton();
    }

    public LoginPresenter(StringProvider stringProvider, ConnectivityProvider connectivity, SessionRepository accountService) {
        this.stringProvider = stringProvider;
        this.connectivity = connectivity;
        this.accountService = accountService;
    }

    /**
     * Input is enabled only when stringProvider.isEmpty reports the text as non-empty: typing one
     * character enables it, deleting it disables it again.
     */
    void onEmailChanged(CharSequence email) {
        View2 view = this.getView();
        if (view == null) {
            return;
        }
        view.setInputEnabled(!stringProvider.isEmpty(email));
    }

    /**
     * Checks run in order: an empty email shows the empty-email error, then no connection shows
     * the no-connection error; only if both pass is input disabled and progress shown before the
     * request goes out.
     */
    void login(final String email) {
        View2 view = this.getView();
        if (view == null) {
            return;
        }
        if (stringProvider.isEmpty(email)) {
            view.showError(stringProvider.getString(PlayerMessages.emailEmptyError));
            return;
        }
        if (!connectivity.isConnected()) {
            view.showError(stringProvider.getString(PlayerMessages.noConnectionError));
            return;
        }
        view.setInputEnabled(false);
        view.showProgress();
        // Both callbacks act on the view captured at the start of login, not on a fresh getView
        // result.
        accountService.submitRecordingRequest(email, new ApiCallback<ZapiSuccessResponse>() {
            @Override
            public void onSuccess(ZapiSuccessResponse response) {
                view.hideProgress();
                final String title = stringProvider.getFormattedString(PlayerMessages.resetRequestSentMessage, email);
                view.setEmail(email);
                view.setTitle(title);
                view.setInputEnabled(false);
                view.setButtonText(stringProvider.getString(PlayerMessages.resetRequestSentButton));
                view.focusLoginButton();
                view.hideAltButton();
                view.showLoginButton();
            }

            @Override
            public void onError(ZapiException e) {
                view.showError(stringProvider.getString(PlayerMessages.resetRequestError));
            }
        });
    }

    void onForgotPasswordClicked() {

        View2 view = this.getView();
        if (view == null) {
            return;
        }
        view.navigateToForgotPassword();
    }

    /**
     * Puts back the request title and button text and swaps which control is visible, undoing the
     * success callback's changes.
     */
    void resetView() {
        View2 view = this.getView();
        if (view == null) {
            return;
        }
        view.setTitle(stringProvider.getString(PlayerMessages.resetRequestTitle));
        view.setButtonText(stringProvider.getString(PlayerMessages.resetRequestButton));
        // clear the email, if previously was the submit step
        view.setEmail("");
        view.showAltButton();
        view.hideLoginButton();
    }

}
