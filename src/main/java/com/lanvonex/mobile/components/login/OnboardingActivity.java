/*
 * Activity that hosts the login flow: it injects LoginPresenter3, attaches itself as that
 * presenter's view, and hands itself to the lazily obtained SSO user's configuration. As
 * LoginFragment's host it turns fragment callbacks into presenter calls. It forwards activity
 * results to both the SSO user and the presenter, and shows fragments in fragment_container,
 * reusing one already registered under the same tag. A broadcast with action
 * FINISH_ONBOARDING_ACTIVITY closes it; the receiver is registered in onCreate and unregistered in
 * onDestroy. The resumed flag, switched by the presenter's view callbacks, decides what the back
 * button does.
 */
package com.lanvonex.mobile.components.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseFragment;
import com.lanvonex.ssomanager.SsoUser;
import app.config.BaseActivity;
import app.config.LifecycleFragment;
import config.R;
import dagger.Lazy;
import app.di.module.AppComponent;
import javax.inject.Inject;

public class OnboardingActivity extends BaseActivity
    implements LoginPresenter3.LoginView3, LoginFragment.LoginFragmentHost {
  @Inject
  LoginPresenter3 presenter;

  /**
   * True while the login form is shown; back press then closes login screens instead of
   * leaving the app.
   */
  private boolean resumed = false;

  @Inject
  Lazy<SsoUser> sessionManager;

  /**
   * CLEAR_TOP closes any activities above an existing instance in the task instead of stacking a
   * second one on top.
   */
  public static void start(Context context) {
    final Intent intent = new Intent(context, OnboardingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_onboarding;
  }

  @Override
  protected void inject(@NonNull AppComponent appComponent) {
    appComponent.injectOnboardingActivity(this);
    presenter.attachView(this);
    // Hands this activity to the SSO sign-in flows, which start from it.
    sessionManager.get().getConfig().setActivity(this);
  }

  /**
   * showLoginError clears resumed and showLoginForm sets it, so back leaves the task only while
   * the form is not shown.
   */
  @Override
  public void showLoginError() {
    resumed = false;
  }

  @Override
  protected LifecycleFragment getLifecycleListener() {
    return presenter;
  }

  @Override
  public void showLoginForm() {
    resumed = true;
  }

  /**
   * The login fragment's finish lands here and ends the activity through the presenter.
   */
  @Override
  public void onSignupShown() {
    presenter.finishActivity();
  }

  /**
   * The fragment's retry button is mapped to the presenter's back-press handling.
   */
  @Override
  public void onRetry() {
    presenter.handleBackPress();
  }

  @Override
  public void loadUrl(String url) {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    presenter.passSessionToFragment(fragmentManager, url);
  }

  @Override
  public void onInfo(String text) {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    presenter.addLoginFragment(fragmentManager, text);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The SSO user sees the result first, then the presenter receives it together with the
    // fragment manager.
    sessionManager.get().handleActivityResult(requestCode, resultCode, data);
    FragmentManager fragmentManager = getSupportFragmentManager();
    presenter.forwardActivityResult(requestCode, resultCode, data, fragmentManager);
  }

  @Override
  public void onBackPressed() {
    // While the form is shown, back removes the LoginFragment if there is one, or else calls
    // LoginFragment2.isWebViewReady. Otherwise finishAffinity closes this activity and those below
    // it in the task.
    if (resumed) {
      final FragmentManager fragmentManager = getSupportFragmentManager();
      final LoginFragment loginFragment =
          (LoginFragment) fragmentManager.findFragmentByTag(LoginFragment.FRAGMENT_TAG);
      if (loginFragment != null) {
        fragmentManager.beginTransaction().remove(loginFragment).commit();
      } else {
        final LoginFragment2 loginFragment2 =
            (LoginFragment2) fragmentManager.findFragmentByTag(LoginFragment2.LOGIN_TAG);
        if (loginFragment2 != null) {
          loginFragment2.isWebViewReady();
        }
      }
    } else {
      finishAffinity();
    }
  }

  BroadcastReceiver finishReceiver;

  @Override
  protected void onCreate(Bundle savedInstance) {
    // Orientation is set before super.onCreate: it follows the sensor when isTabletGte800 is true
    // and is locked to portrait otherwise.
    setRequestedOrientation(getResources().getBoolean(R.bool.isTabletGte800)
        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onCreate(savedInstance);

    finishReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the finish action calls finish, and the filter also admits only that action.
        if (action.equals("FINISH_ONBOARDING_ACTIVITY")) {
          finish();
        }
      }
    };

    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
    registerReceiver(
        finishReceiver,
        new IntentFilter("FINISH_ONBOARDING_ACTIVITY"),
        Context.RECEIVER_NOT_EXPORTED);
  }

  @Override
  protected void onDestroy() {
    // Pairs with the registration in onCreate; unregistering a receiver that is not registered
    // throws.
    unregisterReceiver(finishReceiver);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void showFragment(final String tag, BaseFragment newFragment) {
    // A fragment already registered under the tag takes the place of newFragment, so the existing
    // instance and its state are reused. The cast requires that fragment to be a BaseFragment.
    final Fragment existingFragment =
        getSupportFragmentManager().findFragmentByTag(tag);
    if (existingFragment != null) {
      newFragment = (BaseFragment) existingFragment;
    }
    FragmentTransaction ft =
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
            newFragment,
            tag);
    commitTransactionSafely(ft);
  }
}
