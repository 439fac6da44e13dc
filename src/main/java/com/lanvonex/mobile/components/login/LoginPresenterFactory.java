package com.lanvonex.mobile.components.login;

import app.config.ExternalLinkTenantConfig;

import connectivity.ConnectivityProvider;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;

import dagger.internal.Factory;

import app.evsano.EvsaNoManager;

/**
 * Builds the presenter with the same dependencies, in the same order, that its package-private
 * constructor takes.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter3>
{
  public static LoginPresenter3 newLoginPresenter(ConnectivityProvider connectivityProvider, EvsaNoManager sessionManager, SessionRepository sessionRepository, ExternalLinkTenantConfig configuration, LoginFragment.LoginFragmentFactory fragmentFactory, AndroidOsProvider androidOsProvider)
  {
    return new LoginPresenter3(connectivityProvider, sessionManager, sessionRepository, configuration, fragmentFactory, androidOsProvider);
  }
}
