/*
 * Host callbacks, implemented by OnboardingActivity through LoginFragment.LoginFragmentHost.
 */
package com.lanvonex.mobile.components.login;

public interface LoginCallbacks {
  void onInfo(String text);

  void onSignupShown();
}
