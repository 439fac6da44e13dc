package com.lanvonex.core.component.language;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageProviderFactory implements Factory<FirebaseAnalyticsWrapper> {
  private final Provider<LanguageDataSource> repositoryProvider;

  public LanguageProviderFactory(Provider<LanguageDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static LanguageProviderFactory create(Provider<LanguageDataSource> repositoryProvider) {
    return new LanguageProviderFactory(repositoryProvider);
  }

  public static FirebaseAnalyticsWrapper newInstance(LanguageDataSource mapper) {
    return new FirebaseAnalyticsWrapper(mapper);
  }

  @Override
  public FirebaseAnalyticsWrapper get() {
    // Each call builds a new wrapper around the data source the provider returns.
    return newInstance(repositoryProvider.get());
  }
}
