/*
 * Decides, when onboarding starts, whether the user sees the login fragment or the start screen,
 * and handles fragment work for the hosting activity. onCreate checks connectivity, then takes
 * session info cached in EvsaNoManager or, if none is cached, asks SessionRepository for it
 * asynchronously; both paths end in handleSessionInfo. Every view call goes through getView() and
 * is skipped when no view is attached, which matters because the session answer can arrive after
 * the view has gone.
 */
package com.lanvonex.mobile.components.login;

import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.ExternalLinkTenantConfig;
import app.config.ViewIds;

import connectivity.ConnectivityProvider;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.zsessionmanager.model.EvsaNoInfo;

import app.ui.base.BasePresenter;

import base.BaseFragment;

import app.evsano.EvsaNoManager;

public class LoginPresenter3 extends BasePresenter<LoginPresenter3.LoginView3>
{
    private final LoginFragment.LoginFragmentFactory argumentFactory;
    private final EvsaNoManager sessionManager;
    private final SessionRepository sessionService;
    private final ConnectivityProvider authService;
    private final ExternalLinkTenantConfig configuration;
    private final AndroidOsProvider androidOsProvider;

    LoginPresenter3(ConnectivityProvider authService, EvsaNoManager sessionManager, SessionRepository sessionService, ExternalLinkTenantConfig configuration, LoginFragment.LoginFragmentFactory argumentFactory, AndroidOsProvider androidOsProvider)
    {
        this.authService = authService;
        this.sessionManager = sessionManager;
        this.sessionService = sessionService;
        this.configuration = configuration;
        this.argumentFactory = argumentFactory;
        this.androidOsProvider = androidOsProvider;
    }

    /**
     * A failed session request leads to the start screen without showLoginError, unlike a null
     * session, and the error itself is not inspected.
     */
    private void onSessionError(ZapiException error)
    {
        navigateToStartScreen();
    }

    /**
     * Null account info and empty account info both count as none.
     */
    private boolean hasAccountInfo(final EvsaNoInfo info)
    {
        return info.getAccountInfo() != null && !info.getAccountInfo().isEmpty();
    }

    private void navigateToStartScreen()
    {
        // Like handleSessionInfo, this does nothing when no view is attached.
        LoginView3 view = getView();
        if (view != null)
        {
            view.onInfo("start_screen");
        }
    }

    private void showLoginFragment()
    {
        LoginView3 view = getView();
        if (view != null)
        {
            view.showFragment(LoginFragment2.LOGIN_TAG, LoginFragment2.newInstance());
        }
    }

    /**
     * All four checks must pass before login is shown: for example, connected on API 21 with the
     * config enabled but with empty account info still falls back to the start screen with an
     * error. Connectivity is read again here, so a connection lost while the request ran also
     * leads to the start screen.
     */
    private void handleSessionInfo(EvsaNoInfo info)
    {
        if (info == null)
        {
            navigateToStartScreen();
            if (getView() != null)
            {
                getView().showLoginError();
            }
            return;
        }
        if (configuration.isEnabled() && hasAccountInfo(info) && authService.isConnected() && androidOsProvider.isApiLevelAtLeast(VERSION_CODES.LOLLIPOP))
        {
            showLoginFragment();
            if (getView() != null)
            {
                getView().showLoginForm();
            }
        }
        else
        {
            navigateToStartScreen();
            if (getView() != null)
            {
                getView().showLoginError();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Without a connection no session lookup is attempted at all.
        if (!authService.isConnected())
        {
            navigateToStartScreen();
            if (getView() != null)
            {
                getView().showLoginError();
            }
            return;
        }

        final EvsaNoInfo info = sessionManager.getSessionInfo();
        if (info != null)
        {
            handleSessionInfo(info);
        }
        else
        {
            // Both callbacks run later, possibly after the view has detached; handleSessionInfo
            // and onSessionError cope with that through their null checks.
            sessionService.requestSessionWithErrors(sessionInfo -> handleSessionInfo(sessionInfo), error -> onSessionError(error));
        }
    }

    /**
     * Results go only to the fragment registered under LoginFragment2.LOGIN_TAG; if none is
     * present, they are dropped.
     */
    void forwardActivityResult(int requestCode, int resultCode, Intent data, FragmentManager manager)
    {
        Fragment loginFragment = manager.findFragmentByTag(LoginFragment2.LOGIN_TAG);
        if (loginFragment != null)
        {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    void handleBackPress()
    {
        LoginView3 view = getView();
        if (view != null)
        {
            view.onBackPressed();
        }
    }

    /**
     * Needs both an attached view and a LoginFragment2 already registered under LOGIN_TAG,
     * otherwise nothing happens; a fragment of another class under that tag would fail the cast.
     * The tag reaches the fragment before showFragment is called with that same instance.
     */
    void passSessionToFragment(FragmentManager manager, String loginTag)
    {
        LoginView3 view = getView();
        if (view == null)
        {
            return;
        }

        String loginFragmentTag = LoginFragment2.LOGIN_TAG;
        LoginFragment2 loginFragment = (LoginFragment2) manager.findFragmentByTag(loginFragmentTag);
        if (loginFragment == null)
        {
            return;
        }

        loginFragment.setLoginTag(loginTag);
        view.showFragment(loginFragmentTag, loginFragment);
    }

    void finishActivity()
    {
        LoginView3 view = getView();
        if (view != null)
        {
            view.finish();
        }
    }

    /**
     * Adds a LoginFragment, a different class from LoginFragment2, under its own FRAGMENT_TAG, so
     * forwardActivityResult and passSessionToFragment won't find it. commit() only schedules the
     * transaction, so the fragment can't be looked up until the transaction runs.
     */
    void addLoginFragment(FragmentManager manager, String loginTag)
    {
        LoginFragment loginFragment = argumentFactory.newInstance("start_screen_login", loginTag);

        manager.beginTransaction().add(ViewIds.onboardingContainer, loginFragment, LoginFragment.FRAGMENT_TAG).commit();
    }

    /**
     * onInfo carries a screen key, such as the "start_screen" that navigateToStartScreen sends.
     */
    interface LoginView3
    {
        void showLoginError();

        void showLoginForm();

        void finish();

        void onInfo(String message);

        void onBackPressed();

        void showFragment(String tag, BaseFragment loginFragment2);
    }
}
