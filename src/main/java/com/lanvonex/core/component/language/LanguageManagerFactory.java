/*
 * Dagger factory for GetLanguageNameUseCase, wiring it to a LanguageNamesRepository and a
 * LanguageManager. get resolves both providers on each call and forwards them to newInstance,
 * which invokes the constructor, so every call returns a new use case.
 */
package com.lanvonex.core.component.language;

import dagger.internal.Factory;

import com.lanvonex.core.component.language.LanguageManager;

import javax.inject.Provider;

public final class LanguageManagerFactory implements Factory<GetLanguageNameUseCase> {
  private final Provider<LanguageNamesRepository> repositoryProvider;
  private final Provider<LanguageManager> managerProvider;

  public LanguageManagerFactory(Provider<LanguageNamesRepository> repositoryProvider, Provider<LanguageManager> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  public static LanguageManagerFactory create(Provider<LanguageNamesRepository> repositoryProvider, Provider<LanguageManager> managerProvider) {
    return new LanguageManagerFactory(repositoryProvider, managerProvider);
  }

  public static GetLanguageNameUseCase newInstance(LanguageNamesRepository repository, LanguageManager manager) {
    return new GetLanguageNameUseCase(repository, manager);
  }

  @Override
  public GetLanguageNameUseCase get() {
    // Repository first, manager second, matching newInstance and the constructor; nothing is kept
    // between calls.
    return newInstance(repositoryProvider.get(), managerProvider.get());
  }
}
