/*
 * Dagger factory that builds a LanguageNamesRepository around a LanguageDataSource. get takes the
 * data source from the stored provider and passes it to newInstance, which calls the constructor,
 * so each call returns a new repository rather than a shared one.
 */
package com.lanvonex.core.component.language;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageProviderFactory implements Factory<LanguageNamesRepository> {
  private final Provider<LanguageDataSource> repositoryProvider;

  public LanguageProviderFactory(Provider<LanguageDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static LanguageProviderFactory create(Provider<LanguageDataSource> repositoryProvider) {
    return new LanguageProviderFactory(repositoryProvider);
  }

  public static LanguageNamesRepository newInstance(LanguageDataSource mapper) {
    return new LanguageNamesRepository(mapper);
  }

  @Override
  public LanguageNamesRepository get() {
    return newInstance(repositoryProvider.get());
  }
}
