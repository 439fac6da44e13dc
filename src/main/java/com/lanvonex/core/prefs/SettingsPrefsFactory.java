package com.lanvonex.core.prefs;

import android.content.Context;

import json.GsonHelper;

/**
 * Gives a new SettingsPrefs per get(); each instance keeps its own preference listener.
 */
public final class SettingsPrefsFactory implements vj.e_2<SettingsPrefs> {
  private final ql.a_2<Context> contextProvider;

  private final ql.a_2<GsonHelper> settingsParserProvider;

  public SettingsPrefsFactory(ql.a_2<Context> contextProvider,
      ql.a_2<GsonHelper> settingsParserProvider) {
    this.contextProvider = contextProvider;
    this.settingsParserProvider = settingsParserProvider;
  }

  public static SettingsPrefsFactory create(ql.a_2<Context> contextProvider,
      ql.a_2<GsonHelper> settingsParserProvider) {
    return new SettingsPrefsFactory(contextProvider, settingsParserProvider);
  }

  /**
   * The context is reduced to its application context inside SettingsPrefs.
   */
  public static SettingsPrefs newInstance(Context context, GsonHelper settingsParser) {
    return new SettingsPrefs(context, settingsParser);
  }

  @Override
  public SettingsPrefs get() {
    // Both providers are read on each call.
    return newInstance(contextProvider.get(), settingsParserProvider.get());
  }
}
