package com.lanvonex.account_management.data.repositories;

import app.account.AccountApi;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new TokenRepositoryImpl on each get(), pulling a fresh AccountApi from the provider every
 * time; it caches nothing itself.
 */
public final class AccountRepositoryFactory implements Factory<TokenRepositoryImpl> {
  private final Provider<AccountApi> provider;

  public AccountRepositoryFactory(Provider<AccountApi> provider) {
    this.provider = provider;
  }

  @Override
  public TokenRepositoryImpl get() {
    return newInstance(provider.get());
  }

  public static AccountRepositoryFactory create(Provider<AccountApi> provider) {
    return new AccountRepositoryFactory(provider);
  }

  /**
   * Static entry point so callers can construct the repository directly without a provider.
   */
  public static TokenRepositoryImpl newInstance(AccountApi service) {
    return new TokenRepositoryImpl(service);
  }
}
