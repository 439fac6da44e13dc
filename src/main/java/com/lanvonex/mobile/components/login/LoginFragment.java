/*
 * Login screen fragment. It inflates its form into a container layout, binds the form's views, and
 * lets the injected LoginPresenter drive three steps (login, in progress, forgot password) by
 * attaching the fragment's root view to each. That presenter and the second injected one call back
 * into the view methods below. Each of those changes only the visibility, colour or text of one
 * bound view, and does nothing when that view is absent from the layout. onViewCreated reads
 * fields that bindViews sets, so bindViews must have run first; pages are attached in
 * onViewCreated and detached in onDetach. The activity captured in onAttach receives the retry,
 * URL-loading and finish requests.
 */
package com.lanvonex.mobile.components.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseFragment;
import config.R;
import app.di.hub.ComponentInjector;
import javax.inject.Inject;
import app.platform.StringProvider;
import ui.ViewUtils;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.component.login.BaseLoginView;
import com.lanvonex.core.component.login.LoginController;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.tcf.TcfManager;

/**
 * Fragment element for the login screen.
 */
public class LoginFragment extends BaseFragment implements LoginController.Host, LoginView {
  /**
   * OnboardingActivity looks this tag up in onBackPressed to find and remove the fragment, so it
   * must match the tag under which the fragment is added.
   */
  static final String FRAGMENT_TAG = "f";

  private View hintView;
  private View dividerView;
  private TextView helpLinkView;
  private View socialLoginContainer;
  private TextView messageView;
  private View retryButton;
  private View progressContainer;
  private ScrollView scrollView;
  private View passwordContainer;
  private View resetPasswordSentView;
  private TextView passwordResetText;
  private ActionBar actionBar;
  /**
   * Set in bindViews from the isTabletGte800 boolean resource; only when it is true does
   * onViewCreated wire the retry button.
   */
  boolean keyboardVisible;
  private Toolbar toolbar;
  /**
   * Read from the signupUrl argument in onCreate; isFragmentVisible and clearForm both depend on
   * it.
   */
  private String signupUrl;
  /**
   * The activity set in onAttach and cleared in onDetach. Every use checks it for null, because it
   * is null before attach and after detach.
   */
  private LoginFragmentHost host;

  @Inject
  LoginPresenter loginController;
  /**
   * Typed StringProvider; in this class it is used only for its isEmpty check on signupUrl.
   */
  @Inject
  StringProvider connectionMonitor;
  @Inject
  ChannelRepository channelRepository;
  @Inject
  EpgCache epgCache;
  @Inject
  TcfManager tcfManager;
  /**
   * Second presenter, which renders login states, scrolls the form and sends the support email. It
   * receives this fragment as its view in onViewCreated and is detached in onDetach.
   */
  @Inject
  LoginPresenter2 callbacks;

  /**
   * Does nothing, so a title passed in leaves the toolbar unchanged; onViewCreated also turns
   * title display off.
   */
  @Override
  public void setTitle(@StringRes int title) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to the login controller after the base class has handled it.
    loginController.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    // Throws ClassCastException unless the hosting activity implements LoginFragmentHost.
    this.host = (LoginFragmentHost) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps signupUrl and the injected presenters across activity
    // recreation. The options menu is enabled so that the toolbar's up button reaches
    // onOptionsItemSelected.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    Bundle bundle = getArguments();
    // Without arguments signupUrl stays null.
    if (bundle != null) {
      this.signupUrl = bundle.getString("signupUrl");
    }
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The base class inflates the container layout named by getLayoutResId. The login form is then
    // inflated into its login_content view and attached at once.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // When the base class produced no view, the form is not inflated and null is returned.
    if (view == null) {
      return null;
    }
    ViewGroup fragmentContainer = view.findViewById(R.id.login_content);
    inflater.inflate(R.layout.fragment_login, fragmentContainer, true);
    return view;
  }

  @Override
  public Fragment getFragment() {
    return this;
  }

  @Override
  public void finish() {
    // Clears the cached channels and EPG data before telling the host, which then asks its
    // presenter to finish the activity.
    channelRepository.clear();
    epgCache.clear();
    if (host != null) {
      host.onSignupShown();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    host = null;
    // Detaches the same three steps that onViewCreated attached, and clears the controller's host,
    // so the controller keeps no page or host from this fragment.
    loginController.detachPage(BaseLoginView.LoginStep.LOGIN);
    loginController.detachPage(BaseLoginView.LoginStep.IN_PROGRESS);
    loginController.detachPage(BaseLoginView.LoginStep.FORGOT_PASSWORD);
    loginController.setHost(null);
    callbacks.detach();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Only the up button is handled here; every other item goes to the base class.
    if (id != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }

    // Hides the soft keyboard first if some view has focus.
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // When canGoBack returns false the press is passed to the activity; when it returns true the
    // controller keeps it. Either way the item counts as handled.
    if (!loginController.canGoBack()) {
      getActivity().onBackPressed();
    }
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Checks consent each time the screen resumes. The activity must be an AppCompatActivity, or
    // the cast throws.
    tcfManager.checkConsent((AppCompatActivity) getActivity2(), null);
  }

  @Override
  public FragmentActivity getActivity2() {
    return getActivity();
  }

  @Override
  public void onViewCreated(final View view, @Nullable Bundle savedState) {
    super.onViewCreated(view, savedState);
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // Only a layout that has a toolbar makes it the support action bar and restyles it.
    if (toolbar != null) {
      activity.setSupportActionBar(toolbar);
      setupToolbar();
    }
    actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(true);

      // Tints the standard AppCompat back arrow with highlight_color, then uses it as the up
      // indicator.
      Drawable backArrow = ContextCompat.getDrawable(getActivity(),
          androidx.appcompat.R.drawable.abc_ic_ab_back_material);
      backArrow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.highlight_color),
          PorterDuff.Mode.SRC_ATOP);
      actionBar.setHomeAsUpIndicator(backArrow);
    }

    // Uses the root view as the page view for all three steps; onDetach undoes each attachment.
    loginController.setHost(this);
    loginController.attachPage(BaseLoginView.LoginStep.LOGIN, view);
    loginController.attachPage(BaseLoginView.LoginStep.IN_PROGRESS, view);
    loginController.attachPage(BaseLoginView.LoginStep.FORGOT_PASSWORD, view);
    callbacks.setView(this);

    // The back key goes to the login controller first.
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    // onKey fires for both key down and key up, so canGoBack is asked for each. When it returns
    // false, the key goes on to the activity.
    view.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && loginController.canGoBack();
      }
    });

    // If there is no page yet, or the current page is at IN_PROGRESS, LOGIN is shown without
    // retry; a page at FORGOT_PASSWORD is kept.
    BaseLoginView page = loginController.getCurrentPage();
    if (page == null || BaseLoginView.LoginStep.IN_PROGRESS.equals(page.getStep())) {
      loginController.showPage(BaseLoginView.LoginStep.LOGIN, false);
    }
    // Calls onCancel on the second presenter, then retry, which resets the flow of the
    // controller's login page.
    callbacks.onCancel();
    loginController.retry();

    // passwordResetText must already be bound here; a layout without resetPassLink would throw.
    passwordResetText.setOnClickListener(this::onFirstClick);
    if (keyboardVisible) {
      if (retryButton != null) {
        retryButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The host is read on every click, so a click after detach does nothing.
            if (getHost(LoginFragment.this) == null) {
              return;
            }
            BaseLoginView currentPage = loginController.getCurrentPage();
            // Retry reaches the host only while the current page accepts input.
            if (currentPage != null && currentPage.isInteractive()) {
              getHost(LoginFragment.this).onRetry();
            }
          }
        });
      }
    }
  }

  /**
   * Both focus handlers scroll the form to the bottom when their field gains focus, and ignore
   * loss of focus.
   */
  void handleFocusLeft(boolean hasFocus) {
    if (hasFocus) {
      callbacks.scrollToBottom();
    }
  }

  void handleFocusRight(boolean hasFocus) {
    if (hasFocus) {
      callbacks.scrollToBottom();
    }
  }

  /**
   * Static accessor the anonymous retry listener uses to read host.
   */
  static LoginFragmentHost getHost(LoginFragment loginFragment) {
    return loginFragment.host;
  }

  private void onFirstClick(View view) {
    callbacks.sendSupportEmail();
  }

  private void onFirstFocusChanged(View view, boolean hasFocus) {
    handleFocusLeft(hasFocus);
  }

  private void onSecondFocusChanged(View view, boolean hasFocus) {
    handleFocusRight(hasFocus);
  }

  /**
   * Links the login and pass fields to the focus handlers; a field missing from the layout is
   * skipped.
   */
  private void bindFocusListeners(View view) {
    EditText leftTabView = view.findViewById(R.id.login);
    EditText rightTabView = view.findViewById(R.id.pass);

    if (leftTabView != null) {
      leftTabView.setOnFocusChangeListener((view1, hasFocus) -> onFirstFocusChanged(view1, hasFocus));
    }
    if (rightTabView != null) {
      rightTabView.setOnFocusChangeListener((v, hasFocus) -> onSecondFocusChanged(v, hasFocus));
    }
  }

  @Override
  protected void bindViews(View view) {
    toolbar = view.findViewById(R.id.toolbar);
    passwordContainer = view.findViewById(R.id.passwordContainer);
    retryButton = view.findViewById(R.id.retryButton);
    messageView = view.findViewById(R.id.error_message);
    progressContainer = view.findViewById(R.id.progress_container);
    hintView = view.findViewById(R.id.loginHint);
    helpLinkView = view.findViewById(R.id.helpMessage);
    dividerView = view.findViewById(R.id.divider);
    resetPasswordSentView = view.findViewById(R.id.reset_password_sent);
    passwordResetText = view.findViewById(R.id.resetPassLink);
    socialLoginContainer = view.findViewById(R.id.socialLogin);
    scrollView = view.findViewById(R.id.scrollView);
    // The flag comes from a resource boolean, so it follows the device configuration, not the
    // keyboard state.
    keyboardVisible = getResources().getBoolean(R.bool.isTabletGte800);
    bindFocusListeners(view);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_login_container;
  }

  private void setupToolbar() {
    toolbar.setBackgroundColor(
        getResources().getColor(R.color.login_toolbar_element_background));
    // Left padding is toolbar_title_extra_margin truncated to whole pixels; elevation 0 removes
    // the toolbar's shadow.
    toolbar.setPadding((int) getResources().getDimension(R.dimen.toolbar_title_extra_margin), 0, 0,
        0);
    toolbar.setElevation(0);
  }

  @Override
  public boolean isFragmentVisible() {
    // True only when a signupUrl came in the arguments and StringProvider.isEmpty reports it as
    // non-empty.
    return !connectionMonitor.isEmpty(signupUrl);
  }

  /**
   * Hides the password-reset link.
   */
  @Override
  public void showEmailField() {
    if (passwordResetText != null) {
      passwordResetText.setVisibility(View.GONE);
    }
  }

  @Override
  public void showPasswordField() {
    if (passwordContainer != null) {
      passwordContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideForgotPassword() {
    if (toolbar != null) {
      toolbar.setBackgroundColor(
          getResources().getColor(R.color.password_reset_toolbar_element_background));
    }
  }

  /**
   * Hides the password container; showPasswordField makes it visible again.
   */
  @Override
  public void showLoginForm() {
    if (passwordContainer != null) {
      passwordContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showMessage(String message) {
    if (messageView != null) {
      messageView.setText(message);
    }
  }

  @Override
  public void showProgress() {
    if (progressContainer != null) {
      progressContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the progress container; the soft keyboard itself is not touched.
   */
  @Override
  public void hideKeyboard() {
    if (progressContainer != null) {
      progressContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the social login container; no field text is cleared.
   */
  @Override
  public void clearPassword() {
    if (socialLoginContainer != null) {
      socialLoginContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Passes the step and the retry flag to the second presenter, which renders that state.
   */
  @Override
  public void showPage(BaseLoginView.LoginStep step, boolean isRetry) {
    callbacks.renderLoginState(step, isRetry);
  }

  @Override
  public void scrollDown() {
    if (scrollView != null) {
      ViewUtils.scrollToBottom(scrollView);
    }
  }

  /**
   * Asks the host to load signupUrl; no form field is cleared, and a detached fragment does
   * nothing.
   */
  @Override
  public void clearForm() {
    if (host != null) {
      host.loadUrl(signupUrl);
    }
  }

  @Override
  public void showResetPasswordSent() {
    if (resetPasswordSentView != null) {
      resetPasswordSentView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the reset link, and LinkMovementMethod lets links inside its text respond to taps.
   */
  @Override
  public void showPasswordResetDone() {
    if (passwordResetText != null) {
      passwordResetText.setVisibility(View.VISIBLE);
      passwordResetText.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Makes the hint visible; showLoginHint is the call that hides it.
   */
  @Override
  public void hideErrors() {
    if (hintView != null) {
      hintView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Toggles only the up arrow; no login input is enabled or disabled.
   */
  @Override
  public void setLoginEnabled(boolean enabled) {
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
  }

  @Override
  public void showForgotPasswordForm() {
    if (resetPasswordSentView != null) {
      resetPasswordSentView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the toolbar; showSignupPrompt hides it again.
   */
  @Override
  public void showTwoFactorPrompt() {
    if (toolbar != null) {
      toolbar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideSocialLogin() {
    if (socialLoginContainer != null) {
      socialLoginContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showSignupPrompt() {
    if (toolbar != null) {
      toolbar.setVisibility(View.GONE);
    }
  }

  /**
   * ORs the underline flag into the existing paint flags, so the other flags are kept.
   */
  @Override
  public void showHelp() {
    if (helpLinkView != null) {
      helpLinkView.setPaintFlags(helpLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
  }

  /**
   * Restores the login toolbar colour that hideForgotPassword replaces.
   */
  @Override
  public void showLoginButton() {
    if (toolbar != null) {
      toolbar.setBackgroundColor(
          getResources().getColor(
              R.color.login_toolbar_element_background));
    }
  }

  @Override
  public void showLoginHint() {
    if (hintView != null) {
      hintView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void injectComponent(@NonNull ComponentInjector componentInjector) {
    componentInjector.injectLoginFragment(this);
  }

  @Override
  public Tracking.TrackingObject getTrackingObject() {
    return Tracking.Screen.Companion.getLOGIN();
  }

  public static class LoginFragmentFactory {
    /**
     * Null arguments are left out of the bundle, so a null signupUrl leaves the field null in
     * onCreate.
     */
    public LoginFragment newInstance(String action, String signupUrl) {
      Bundle args = new Bundle();
      if (action != null) {
        args.putString("start_screen", action);
      }
      if (signupUrl != null) {
        args.putString("signupUrl", signupUrl);
      }

      LoginFragment fragment = new LoginFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }

  /**
   * Contract the attaching activity must fulfil, since onAttach casts the activity to it.
   */
  public interface LoginFragmentHost extends LoginCallbacks {
    void onRetry();

    void loadUrl(String url);
  }
}
