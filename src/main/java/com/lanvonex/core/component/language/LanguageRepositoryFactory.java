/*
 * Dagger factory for LanguageNameMapper, whose single dependency is a StringProvider. get resolves
 * the provider each time and forwards the result to newInstance, which calls the constructor, so
 * every call builds a separate mapper.
 */
package com.lanvonex.core.component.language;

import dagger.internal.Factory;

import app.platform.StringProvider;

import javax.inject.Provider;

public final class LanguageRepositoryFactory implements Factory<LanguageNameMapper> {
  private final Provider<StringProvider> settingsProvider;

  public LanguageRepositoryFactory(Provider<StringProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static LanguageRepositoryFactory create(Provider<StringProvider> settingsProvider) {
    return new LanguageRepositoryFactory(settingsProvider);
  }

  public static LanguageNameMapper newInstance(StringProvider stringProvider) {
    return new LanguageNameMapper(stringProvider);
  }

  @Override
  public LanguageNameMapper get() {
    return newInstance(settingsProvider.get());
  }
}
