/*
 * Fills a LoginFragment2 by assigning each of the six arguments directly to the field of the same
 * name; nothing is created or checked here.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.component.login.LoginPresenter2;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.tcf.TcfManager;

import app.platform.AlertDialogProvider;
import app.ui.SnackBarProvider;
import onboarding.OnboardingWebviewPresenter;

/**
 * Field setters the activity graph uses to fill LoginFragment2.
 */
public final class LoginFragment2Injector {
    /**
     * The target fields must be visible from this package. A null argument is stored exactly as
     * passed.
     */
    public static void inject(LoginFragment2 instance, OnboardingWebviewPresenter loginPresenter,
                              LoginPresenter2 playerPresenter, SnackBarProvider messageHelper, TcfManager tcfHandler,
                              ColorHelper argumentsProvider, AlertDialogProvider tcfPresenter) {
        instance.loginPresenter = loginPresenter;
        instance.playerPresenter = playerPresenter;
        instance.messageHelper = messageHelper;
        instance.tcfHandler = tcfHandler;
        instance.argumentsProvider = argumentsProvider;
        instance.tcfPresenter = tcfPresenter;
    }
}
