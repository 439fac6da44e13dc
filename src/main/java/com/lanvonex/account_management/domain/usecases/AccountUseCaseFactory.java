/*
 * Assembles a GetLoginTokenUseCase from four dependencies held as providers: a TokenRepository, an
 * UpdateAccountRepository, an EvsaNoManager and a CoroutineDispatcher. get() resolves each
 * provider on every call and hands the results to newInstance, which builds a fresh use case, so
 * nothing is cached between calls. The static create and newInstance let callers build either the
 * factory or the use case without going through an instance.
 */
package com.lanvonex.account_management.domain.usecases;

import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.evsano.EvsaNoManager;
import com.lanvonex.account_management.domain.repositories.TokenRepository;
import com.lanvonex.account_management.domain.repositories.UpdateAccountRepository;

public final class AccountUseCaseFactory implements Factory<GetLoginTokenUseCase> {
  private final Provider<TokenRepository> authProvider;

  private final Provider<UpdateAccountRepository> sessionProvider;

  private final Provider<EvsaNoManager> configProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AccountUseCaseFactory(Provider<TokenRepository> authProvider,
      Provider<UpdateAccountRepository> sessionProvider, Provider<EvsaNoManager> configProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authProvider = authProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLoginTokenUseCase get() {
    // Each provider is queried on every get(), so whether the repositories, manager and dispatcher
    // are shared between use cases depends on how those providers are bound, not on this class.
    return newInstance(authProvider.get(), sessionProvider.get(), configProvider.get(), dispatcherProvider.get());
  }

  public static AccountUseCaseFactory create(Provider<TokenRepository> authProvider,
      Provider<UpdateAccountRepository> sessionProvider, Provider<EvsaNoManager> configProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AccountUseCaseFactory(authProvider, sessionProvider, configProvider, dispatcherProvider);
  }

  public static GetLoginTokenUseCase newInstance(TokenRepository authRepository,
      UpdateAccountRepository settingsManagerRepository, EvsaNoManager configRepository,
      CoroutineDispatcher dispatcher) {
    return new GetLoginTokenUseCase(authRepository, settingsManagerRepository, configRepository, dispatcher);
  }
}
