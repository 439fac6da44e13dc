/*
 * Builds AccountViewModel objects: get() pulls a GetLoginTokenUseCase from the stored provider and
 * passes it to newInstance, which creates a new view model each time, while create only wraps the
 * provider in a new factory.
 */
package com.lanvonex.account_management.viewmodel;

import com.lanvonex.account_management.domain.usecases.GetLoginTokenUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountViewModelFactory implements Factory<AccountViewModel> {
  private final Provider<GetLoginTokenUseCase> useCaseProvider;

  public AccountViewModelFactory(Provider<GetLoginTokenUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public AccountViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static AccountViewModelFactory create(Provider<GetLoginTokenUseCase> useCaseProvider) {
    return new AccountViewModelFactory(useCaseProvider);
  }

  public static AccountViewModel newInstance(GetLoginTokenUseCase useCase) {
    return new AccountViewModel(useCase);
  }
}
