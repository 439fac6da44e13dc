/*
 * Writes each dependency of LoginFragment2 straight into its package-private field through a
 * static setter, with no null checks. LoginFragment2 reads these fields from onViewCreated,
 * onResume and its view callbacks, so every one must be set before those run.
 */
package com.lanvonex.mobile.components.login;

import app.ui.SnackBarProvider;

import app.platform.AlertDialogProvider;

import com.lanvonex.core.component.login.LoginPresenter2;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.tcf.TcfManager;

import onboarding.OnboardingWebviewPresenter;

public final class LoginFragmentInjector
{
  public static void setLoginFragmentLoader(final LoginFragment2 target, AlertDialogProvider tcfPresenter)
  {
    target.tcfPresenter = tcfPresenter;
  }
  
  public static void setLoginFragmentPresenter(final LoginFragment2 target, LoginPresenter2 playerPresenter)
  {
    target.playerPresenter = playerPresenter;
  }
  
  public static void setLoginFragmentProvider(final LoginFragment2 target, ColorHelper argumentsProvider)
  {
    target.argumentsProvider = argumentsProvider;
  }
  
  /**
   * The OnboardingWebviewPresenter set here is the one LoginFragment2 attaches in onViewCreated
   * and returns from getPresenter.
   */
  public static void setLoginFragmentHandler(final LoginFragment2 target, OnboardingWebviewPresenter loginPresenter)
  {
    target.loginPresenter = loginPresenter;
  }
  
  public static void setLoginFragmentMessenger(final LoginFragment2 target, SnackBarProvider messageHelper)
  {
    target.messageHelper = messageHelper;
  }
  
  public static void setLoginFragmentTcf(final LoginFragment2 target, TcfManager tcfHandler)
  {
    target.tcfHandler = tcfHandler;
  }
}
