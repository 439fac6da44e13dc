/*
 * Dagger Factory that constructs a ProgramDateFormatter from a Context, a StringProvider and a
 * LocaleProvider. It asks each provider anew on every get(), so each call returns a separate
 * formatter. newInstance() lets callers that already hold the three dependencies build one
 * directly.
 */
package app.media;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.platform.LocaleProvider;
import app.platform.StringProvider;

public final class ContextFactory implements Factory<ProgramDateFormatter> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the StringProvider, the formatter's second argument, whatever its name says.
   */
  private final Provider<StringProvider> preferencesProvider;

  /**
   * Supplies the LocaleProvider, which is passed last to the formatter.
   */
  private final Provider<LocaleProvider> sessionProvider;

  public ContextFactory(Provider<Context> contextProvider,
      Provider<StringProvider> preferencesProvider, Provider<LocaleProvider> sessionProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider,
      Provider<StringProvider> preferencesProvider, Provider<LocaleProvider> sessionProvider) {
    return new ContextFactory(contextProvider, preferencesProvider, sessionProvider);
  }

  public static ProgramDateFormatter newInstance(Context context, StringProvider stringProvider,
      LocaleProvider localeProvider) {
    return new ProgramDateFormatter(context, stringProvider, localeProvider);
  }

  @Override
  public ProgramDateFormatter get() {
    return newInstance(contextProvider.get(), preferencesProvider.get(), sessionProvider.get());
  }
}
