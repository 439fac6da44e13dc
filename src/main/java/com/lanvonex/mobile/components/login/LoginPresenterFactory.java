/*
 * Dagger factory that builds LoginPresenter3, whose constructor is package-private, from six
 * injected providers. get() calls each provider once and constructs a new presenter on every call;
 * this factory itself caches nothing. create and newLoginPresenter let code that holds no instance
 * build the factory or the presenter directly.
 */
package com.lanvonex.mobile.components.login;

import app.config.ExternalLinkTenantConfig;

import connectivity.ConnectivityProvider;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.evsano.EvsaNoManager;

public final class LoginPresenterFactory implements Factory<LoginPresenter3>
{
  /**
   * Providers are held unresolved, and nothing is fetched until get() runs.
   */
  private final Provider<ConnectivityProvider> connectivityProvider;
  private final Provider<EvsaNoManager> sessionManagerProvider;
  private final Provider<SessionRepository> sessionRepositoryProvider;
  private final Provider<ExternalLinkTenantConfig> configurationProvider;
  private final Provider<LoginFragment.LoginFragmentFactory> fragmentFactoryProvider;
  private final Provider<AndroidOsProvider> androidOsProvider;

  public LoginPresenterFactory(Provider<ConnectivityProvider> connectivityProvider, Provider<EvsaNoManager> sessionManagerProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ExternalLinkTenantConfig> configurationProvider, Provider<LoginFragment.LoginFragmentFactory> fragmentFactoryProvider, Provider<AndroidOsProvider> androidOsProvider)
  {
    this.connectivityProvider = connectivityProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.androidOsProvider = androidOsProvider;
  }

  @Override
  public LoginPresenter3 get()
  {
    // Argument order follows LoginPresenter3's constructor; all six types differ, so a swap won't
    // compile.
    return newLoginPresenter(connectivityProvider.get(), sessionManagerProvider.get(), sessionRepositoryProvider.get(), configurationProvider.get(), fragmentFactoryProvider.get(), androidOsProvider.get());
  }

  public static LoginPresenterFactory create(Provider<ConnectivityProvider> connectivityProvider, Provider<EvsaNoManager> sessionManagerProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ExternalLinkTenantConfig> configurationProvider, Provider<LoginFragment.LoginFragmentFactory> fragmentFactoryProvider, Provider<AndroidOsProvider> androidOsProvider)
  {
    return new LoginPresenterFactory(connectivityProvider, sessionManagerProvider, sessionRepositoryProvider, configurationProvider, fragmentFactoryProvider, androidOsProvider);
  }

  /**
   * Plain construction with no null checks: a null argument is stored as it is and fails only
   * later, when the presenter uses it.
   */
  public static LoginPresenter3 newLoginPresenter(ConnectivityProvider connectivityProvider, EvsaNoManager sessionManager, SessionRepository sessionRepository, ExternalLinkTenantConfig configuration, LoginFragment.LoginFragmentFactory fragmentFactory, AndroidOsProvider androidOsProvider)
  {
    return new LoginPresenter3(connectivityProvider, sessionManager, sessionRepository, configuration, fragmentFactory, androidOsProvider);
  }
}
