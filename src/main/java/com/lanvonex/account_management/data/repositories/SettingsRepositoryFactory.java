/*
 * Supplies UpdateAccountRepositoryImpl instances: get() asks the held provider for an AccountApi
 * and passes it to newInstance, which constructs a new repository on every call, while create only
 * wraps a provider in a new factory.
 */
package com.lanvonex.account_management.data.repositories;

import app.account.AccountApi;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SettingsRepositoryFactory implements Factory<UpdateAccountRepositoryImpl> {
  private final Provider<AccountApi> provider;

  public SettingsRepositoryFactory(Provider<AccountApi> provider) {
    this.provider = provider;
  }

  @Override
  public UpdateAccountRepositoryImpl get() {
    return newInstance(provider.get());
  }

  public static SettingsRepositoryFactory create(Provider<AccountApi> provider) {
    return new SettingsRepositoryFactory(provider);
  }

  public static UpdateAccountRepositoryImpl newInstance(AccountApi service) {
    return new UpdateAccountRepositoryImpl(service);
  }
}
