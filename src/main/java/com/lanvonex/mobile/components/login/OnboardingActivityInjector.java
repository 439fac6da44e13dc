/*
 * Writes injected values into OnboardingActivity's fields; the presenter arrives as Object and is
 * cast, so a value that isn't a LoginPresenter3 throws ClassCastException.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.ssomanager.SsoUser;

import dagger.Lazy;

public final class OnboardingActivityInjector
{
  public static void injectLoginPresenter(final OnboardingActivity target, Object loginPresenter)
  {
    target.presenter = (LoginPresenter3)loginPresenter;
  }
  
  public static void injectDispatcher(final OnboardingActivity target, Lazy<SsoUser> sessionManager)
  {
    target.sessionManager = sessionManager;
  }
}
