/*
 * Supplies SettingsPrefs for injection. get() reads a Context and a GsonHelper from their
 * providers on each call and constructs a new SettingsPrefs. Each instance tracks its own
 * listeners and platform registration, so a listener added to one instance is not notified through
 * another.
 */
package com.lanvonex.core.prefs;

import android.content.Context;

import json.GsonHelper;

public final class SettingsPrefsFactory implements dagger.internal.Factory<SettingsPrefs> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<GsonHelper> settingsParserProvider;

  public SettingsPrefsFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GsonHelper> settingsParserProvider) {
    this.contextProvider = contextProvider;
    this.settingsParserProvider = settingsParserProvider;
  }

  public static SettingsPrefsFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GsonHelper> settingsParserProvider) {
    return new SettingsPrefsFactory(contextProvider, settingsParserProvider);
  }

  public static SettingsPrefs newInstance(Context context, GsonHelper settingsParser) {
    return new SettingsPrefs(context, settingsParser);
  }

  @Override
  public SettingsPrefs get() {
    return newInstance(contextProvider.get(), settingsParserProvider.get());
  }
}
