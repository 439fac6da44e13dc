/*
 * Drives the interactive login screen. bindView looks up the optional child views, reads two
 * boolean resource flags, and wires clicks and the password keyboard action to private handlers.
 * Email and password submission and the three SSO buttons go to the presenter, while sign-up,
 * forgot-password, cancel, error and state changes go to the Listener2 given through setListener.
 * The presenter calls back through the LoginPresenter2.LoginView methods to toggle sections, show
 * or dim providers, set help text and report errors. Every view reference is nullable, and most
 * methods skip their work when the view or listener they need is absent.
 */
package com.lanvonex.core.component.login;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.SnackBarProvider;
import app.config.ColorIds;
import app.config.PlayerMessages;
import app.config.ViewIds;
import app.media.ViewExtensionsKt;
import app.platform.AlertDialogProvider;
import app.platform.SsoProvider;
import app.platform.StringProvider;

import com.lanvonex.tcf.TcfManager;

public class LoginView2 extends BaseLoginView<LoginPresenter2> implements LoginPresenter2.LoginView {
    /**
     * Child views are found in bindViews; each stays null when the inflated layout lacks that id,
     * so every use is null-checked.
     */
    @Nullable
    private View emailSsoView;
    @Nullable
    private View facebookSsoView;
    @Nullable
    private View googleSsoView;
    @Nullable
    private View amazonSsoView;
    @Nullable
    private EditText emailTextView;
    @Nullable
    private EditText passwordTextView;
    @Nullable
    private View passwordProgressView;
    @Nullable
    private View passwordViewGroup;
    @Nullable
    private View loginViewGroup;
    @Nullable
    private TextView tosTextView;

    /**
     * Host callbacks; null until setListener is called and may be reset to null, so every use
     * checks it; getActivity is derived from it.
     */
    private Listener2 listener;

    /**
     * Read from a boolean resource in bindViews; getTitleResId uses it to pick the short or full
     * title.
     */
    private boolean compact;
    /**
     * When true, showError always puts the error on the email field instead of handing it to
     * listener.showInlineError.
     */
    private boolean showErrorsInline;

    /**
     * Used by showError to post the message on the fragment's root view when the email field is
     * hidden or missing.
     */
    private final SnackBarProvider analytics;
    /**
     * Shows the SSO dialog in onSsoRequired.
     */
    private final AlertDialogProvider socialLoginHelper;
    /**
     * Opens the consent dialog when the SSO dialog's button is clicked.
     */
    private final TcfManager consentManager;

    public LoginView2(final LoginPresenter2 presenter, final StringProvider stringProvider,
                      final SnackBarProvider analytics, final AlertDialogProvider socialLoginHelper,
                      final TcfManager consentManager) {
        super(presenter, stringProvider);
        this.analytics = analytics;
        this.socialLoginHelper = socialLoginHelper;
        this.consentManager = consentManager;
    }

    /**
     * Callbacks the host supplies; getFragment and getActivity give the view its Android context,
     * and canSubmit backs isInProgress.
     */
    interface Listener2 {
        void onLoginSuccessListener();

        void onCloseListener();

        void onSignUp();

        void onError(final CharSequence error);

        void onForgotPassword();

        void onCancel();

        Fragment getFragment();

        FragmentActivity getActivity();

        boolean canSubmit();

        void showInlineError(final CharSequence error);
    }

    /**
     * Hides the keyboard only when v actually took focus and a host activity exists.
     */
    private void focusAndHideKeyboard(final View v) {
        if (v.requestFocus() && getActivity() != null) {
            ViewExtensionsKt.hideKeyboard(getActivity());
        }
    }

    /**
     * GO, the action labelled in bindView, submits and consumes the event; NONE is consumed with
     * no effect; any other action returns false so default handling runs.
     */
    private boolean onPasswordEditorAction(@NonNull final TextView v, final int actionId,
                                           @Nullable final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            focusAndHideKeyboard(v);
            submitCredentials();
            return true;
        }
        return (actionId == EditorInfo.IME_ACTION_NONE);
    }

    private void onGoogleClick(final View v) {
        loginWithGoogle();
    }

    private void onAmazonClick(final View v) {
        loginWithAmazon();
    }

    private void onForgotPasswordClick(final View v) {
        openForgotPassword();
    }

    private void onLoginClick(final View v) {
        submitCredentials();
    }

    private void onFacebookClick(final View v) {
        loginWithFacebook();
    }

    private void onSignUpClick(final View v) {
        openSignUp();
    }

    /**
     * Both dialog arguments are ignored; the cast throws ClassCastException if the host activity
     * is not an AppCompatActivity, and a null activity is passed on as null.
     */
    private void onConsentDialogClick(final DialogInterface dialog, final int which) {
        consentManager.showConsentDialog((AppCompatActivity) getActivity(), null);
    }

    private void loginWithAmazon() {
        presenter.onSsoClick(SsoProvider.AMAZON);
    }

    private void loginWithFacebook() {
        presenter.onSsoClick(SsoProvider.FACEBOOK);
    }

    /**
     * Sign-up and forgot-password go to the host listener, not the presenter, and are dropped when
     * no listener is set.
     */
    private void openSignUp() {
        if (listener != null) {
            listener.onSignUp();
        }
    }

    private void loginWithGoogle() {
        presenter.onSsoClick(SsoProvider.GOOGLE);
    }

    /**
     * Reads both fields as plain strings and hands them to the presenter with no checks here; does
     * nothing when either field is missing from the layout.
     */
    private void submitCredentials() {
        if (emailTextView != null && passwordTextView != null) {
            final String emailValue = emailTextView.getText().toString();
            final String passwordValue = passwordTextView.getText().toString();
            presenter.login(emailValue, passwordValue);
        }
    }

    private void openForgotPassword() {
        if (listener != null) {
            listener.onForgotPassword();
        }
    }

    public void resetFlow() {
        presenter.startLogin();
    }

    /**
     * Lets bindView wire optional buttons without a null check for each one.
     */
    private void setClickListenerIfPresent(final View view, final View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Must run before any field is used; bindView calls it before the base class binds.
     */
    private void bindViews(final View v) {
        loginViewGroup = v.findViewById(ViewIds.loginViewGroup);
        facebookSsoView = v.findViewById(ViewIds.facebookSsoView);
        googleSsoView = v.findViewById(ViewIds.googleSsoView);
        amazonSsoView = v.findViewById(ViewIds.amazonSsoView);
        emailTextView = v.findViewById(ViewIds.emailTextView);
        passwordTextView = v.findViewById(ViewIds.passwordTextView);
        passwordProgressView = v.findViewById(ViewIds.passwordProgressView);
        passwordViewGroup = v.findViewById(ViewIds.passwordViewGroup);
        emailSsoView = v.findViewById(ViewIds.emailSsoView);
        tosTextView = v.findViewById(ViewIds.tosTextView);
        // Resources.getBoolean throws NotFoundException if the boolean resource is not defined.
        compact = v.getResources().getBoolean(ColorIds.compactLogin);
        showErrorsInline = v.getResources().getBoolean(ColorIds.showLoginErrorsInline);
    }

    /**
     * Applies the presenter's visibility value (VISIBLE, INVISIBLE or GONE) to passwordViewGroup.
     */
    @Override
    public void setFormVisibility(int visibility) {
        if (passwordViewGroup != null) {
            passwordViewGroup.setVisibility(visibility);
        }
    }

    @Override
    public void setSsoSectionVisibility(int visibility) {
        if (emailSsoView != null) {
            emailSsoView.setVisibility(visibility);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a disabled provider's button takes no space; a null or
     * unmatched provider, or a missing button, changes nothing.
     */
    @Override
    public void setSsoProviderEnabled(SsoProvider provider, boolean enabled) {
        if (SsoProvider.FACEBOOK.equals(provider)) {
            if (facebookSsoView == null) {
                return;
            }
            facebookSsoView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else if (SsoProvider.AMAZON.equals(provider)) {
            if (amazonSsoView == null) {
                return;
            }
            amazonSsoView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else if (SsoProvider.GOOGLE.equals(provider)) {
            if (googleSsoView == null) {
                return;
            }
            googleSsoView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies the visibility value to loginViewGroup.
     */
    @Override
    public void setProgressVisibility(int visibility) {
        if (loginViewGroup != null) {
            loginViewGroup.setVisibility(visibility);
        }
    }

    /**
     * LinkMovementMethod makes the link spans in the help text respond to taps; without it they
     * render but do nothing.
     */
    @Override
    public void setHelpText(Spanned helpText) {
        if (tosTextView != null) {
            tosTextView.setText(helpText);
            tosTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Null when no listener is set or the host returns no activity; focusAndHideKeyboard checks
     * for this.
     */
    public FragmentActivity getActivity() {
        return listener != null ? listener.getActivity() : null;
    }

    @Override
    public void setHelpVisibility(int visibility) {
        if (tosTextView != null) {
            tosTextView.setVisibility(visibility);
        }
    }

    /**
     * Dims a provider button to 0.4 alpha when disabled and restores 1 when enabled; the button
     * stays in the layout and, since alpha does not block touches, stays clickable.
     */
    @Override
    public void showSsoState(boolean enabled, SsoProvider provider) {
        if (SsoProvider.FACEBOOK.equals(provider)) {
            if (facebookSsoView == null) {
                return;
            }
            if (enabled) {
                facebookSsoView.setAlpha(1);
            } else {
                facebookSsoView.setAlpha(0.4f);
            }
        } else if (SsoProvider.AMAZON.equals(provider)) {
            if (amazonSsoView == null) {
                return;
            }
            if (enabled) {
                amazonSsoView.setAlpha(1);
            } else {
                amazonSsoView.setAlpha(0.4f);
            }
        } else if (SsoProvider.GOOGLE.equals(provider)) {
            if (googleSsoView == null) {
                return;
            }
            if (enabled) {
                googleSsoView.setAlpha(1);
            } else {
                googleSsoView.setAlpha(0.4f);
            }
        }
    }

    /**
     * When the email field is visible, the error goes on that field in inline mode or when there
     * is no listener, and to listener.showInlineError otherwise. When the field is hidden or
     * missing, the error is posted on the fragment's root view if a fragment exists. For example,
     * with inline mode off and a listener set, showInlineError runs and then onError. onError
     * follows whenever a listener is set.
     */
    @Override
    public void showError(final CharSequence error) {
        if (emailTextView != null && emailTextView.getVisibility() == View.VISIBLE) {
            //Without inline errors enabled, the listener presents the error when there is one
            if (!showErrorsInline) {
                if (listener != null) {
                    listener.showInlineError(error);
                } else {
                    emailTextView.setError(error);
                    emailTextView.requestFocus();
                }
            } else {
                emailTextView.setError(error);
                emailTextView.requestFocus();
            }
        } else {
            if (listener != null && listener.getFragment() != null) {
                // requireView throws IllegalStateException if the fragment has no view yet.
                analytics.showMessageText(this.listener.getFragment().requireView(), error);
            }
        }
        if (listener != null) {
            listener.onError(error); }
        }

    /**
     * Passing null detaches the host; later callbacks and getActivity then yield nothing.
     */
    public void setListener(@Nullable final Listener2 listener) {
        this.listener = listener;
    }


    /**
     * The consent dialog opens only when the SSO dialog's button is clicked, not when this method
     * runs.
     */
    @Override
    public void onSsoRequired(final SsoProvider provider) {
        DialogInterface.OnClickListener listener =
                (dialog, which) -> LoginView2.this.onConsentDialogClick(dialog, which);
        socialLoginHelper.showSsoDialog(listener, provider);
    }

    /**
     * Dismissal is left to the host through onCancel; nothing happens with no listener.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected int getViewId() {
        return ViewIds.loginView;
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.LOGIN;
    }

    /**
     * Reports the host's canSubmit value, or false with no listener.
     */
    @Override
    public boolean isInProgress() {
        return listener != null && listener.canSubmit();
    }

    /**
     * compact is set in bindViews, so before binding this returns the full login title.
     */
    @Override
    protected int getTitleResId() {
        return compact ? PlayerMessages.compactLoginTitle : PlayerMessages.loginTitle;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * bindViews fills the fields before the base class binds. When the password field is absent it
     * returns before any wiring, so the SSO, login and sign-up buttons are left without click
     * handlers too.
     */
    @Override
    public void bindView(final View v) {
        bindViews(v);
        super.bindView(v);
        if (passwordTextView == null) {
            return;
        }
        // Labels the keyboard's GO action with the login title; onPasswordEditorAction handles
        // that action id.
        passwordTextView.setImeActionLabel(stringProvider.getString(PlayerMessages.loginTitle), EditorInfo.IME_ACTION_GO);
        passwordTextView.setOnEditorActionListener(this::onPasswordEditorAction);
        setClickListenerIfPresent(googleSsoView, this::onGoogleClick);
        setClickListenerIfPresent(amazonSsoView, this::onAmazonClick);
        setClickListenerIfPresent(passwordViewGroup, this::onForgotPasswordClick);
        // The login and sign-up buttons are looked up only here and not kept in fields.
        setClickListenerIfPresent(v.findViewById(ViewIds.loginButton), this::onLoginClick);
        setClickListenerIfPresent(facebookSsoView, this::onFacebookClick);
        setClickListenerIfPresent(v.findViewById(ViewIds.signUpButton), this::onSignUpClick);
    }

    /**
     * The presenter's loading signal is passed to the host as onLoginSuccessListener.
     */
    @Override
    public void showLoading() {
        if (listener != null) {
            listener.onLoginSuccessListener();
        }
    }

    /**
     * The presenter's request for the form is passed to the host as onCloseListener.
     */
    @Override
    public void showLoginForm() {
        if (listener != null) {
            listener.onCloseListener();
        }
    }

    /**
     * Applies the visibility value to passwordProgressView.
     */
    @Override
    public void setForgotPasswordVisibility(int visibility) {
        if (passwordProgressView != null) {
            passwordProgressView.setVisibility(visibility);
        }
    }
}
