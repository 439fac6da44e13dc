/*
 * View for the step reported as FORGOT_PASSWORD, implementing the presenter's View2 callbacks with
 * Android widgets and forwarding progress and errors to an optional Host. bindView finds the
 * widgets and wires clicks; the submit control sends the typed email to the presenter, and text
 * changes go to it too. A resource flag for wide layouts decides where errors appear and whether
 * controls are hidden or only disabled.
 */
package com.lanvonex.core.component.login;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import app.config.ColorIds;
import app.config.PlayerMessages;
import app.config.SimpleTextWatcher;
import app.config.ViewIds;

import app.media.ViewExtensionsKt;

import app.platform.StringProvider;

public class LoginView extends BaseLoginView<LoginPresenter> implements LoginPresenter.View2 {

    interface Host {
        void onError(CharSequence message);

        boolean isLoggingIn();

        void onShowProgress();

        FragmentActivity getActivity();

        void onEmailError(CharSequence error);

        void onHideProgress();
    }

    private EditText emailField;
    private View submitContainer;
    private Button actionButton;
    private TextView titleView;
    private boolean isWideLayout;

    /**
     * Set through setHost; without one, progress updates are dropped, errors land only on the
     * email field and getActivity returns null.
     */
    private Host listener;

    @Override
    protected int getViewId() {
        return ViewIds.forgotPasswordContainer;
    }

    @Override
    protected int getTitleResId() {
        return PlayerMessages.forgotPasswordTitle;
    }

    public FragmentActivity getActivity() {
        if (listener != null) {
            return listener.getActivity();
        }
        return null;
    }

    public void setHost(Host listener) {
        this.listener = listener;
    }

    @VisibleForTesting
    TextWatcher createTextWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.onEmailChanged(s);
            }
        };
    }

    private void onSubmitClicked(View v) {
        submit();
    }

    private void onForgotClicked(View v) {
        onForgotPassword();
    }

    private void onForgotPassword() {
        presenter.onForgotPasswordClicked();
    }

    /**
     * Hides the keyboard first, which needs a host to supply the activity, then hands the raw
     * field text to presenter.login for validation.
     */
    private void submit() {
        final String email = emailField.getText().toString();
        hideKeyboard();
        presenter.login(email);
    }

    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewExtensionsKt.hideKeyboard(activity);
        }
    }

    public LoginView(LoginPresenter presenter, StringProvider stringProvider) {
        super(presenter, stringProvider);
    }

    @Override
    public void bindView(final View view) {
        initViews(view);
        super.bindView(view);
        if (emailField != null) {
            emailField.addTextChangedListener(createTextWatcher());
        }
    }

    private void bindClickListeners() {
        // Neither widget is null-checked here, so the bound layout must contain both the submit
        // container and the action button.
        submitContainer.setOnClickListener(this::onSubmitClicked);
        actionButton.setOnClickListener(this::onForgotClicked);
    }

    private void initViews(View view) {
        titleView = view.findViewById(ViewIds.titleText);
        emailField = view.findViewById(ViewIds.emailInput);
        submitContainer = view.findViewById(ViewIds.submitContainer);
        actionButton = view.findViewById(ViewIds.actionButton);
        isWideLayout = view.getResources().getBoolean(ColorIds.wideLayout);
        bindClickListeners();
    }

    @Override
    public void showError(CharSequence error) {
        if (!isWideLayout && listener != null) {
            listener.onEmailError(error);
        } else {
            emailField.setError(error);
        }
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void navigateToForgotPassword() {
        if (listener != null) {
            listener.isLoggingIn();
        }
    }

    @Override
    public void showProgress() {
        if (listener != null) {
            listener.onShowProgress();
        }
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void hideProgress() {
        if (listener != null) {
            listener.onHideProgress();
        }
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        if (submitContainer == null) {
            return;
        }
        if (isWideLayout) {
            submitContainer.setEnabled(enabled);
        }
        submitContainer.setFocusable(enabled);
    }

    @Override
    public void setEmail(CharSequence email) {
        emailField.setText(email);
    }

    @Override
    public void hideAltButton() {
        // Only the narrow layout hides the submit control; in the wide layout it stays visible, as
        // the action button does in hideLoginButton.
        if (submitContainer != null && !isWideLayout) {
            submitContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void focusLoginButton() {
        if (actionButton != null) {
            actionButton.requestFocus();
        }
    }

    @Override
    public void showLoginButton() {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setButtonText(CharSequence text) {
        if (actionButton != null) {
            actionButton.setText(text);
        }
    }

    @Override
    public void hideLoginButton() {
        if (actionButton != null && !isWideLayout) {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAltButton() {
        if (submitContainer != null) {
            submitContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.FORGOT_PASSWORD;
    }

    @Override
    public boolean isInProgress() {
        return listener != null && listener.isLoggingIn();
    }

    @Override
    public void showView() {
        super.showView();
        presenter.resetView();
    }
}
