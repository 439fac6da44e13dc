package com.lanvonex.core.prefs;

import android.content.Context;

/**
 * Gives a new AdTrackingPrefs per get(), built from the context the provider supplies at that
 * moment.
 */
public final class PrefsFactory implements vj.e_2<AdTrackingPrefs> {
  private final ql.a_2<Context> contextProvider;

  public PrefsFactory(ql.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PrefsFactory create(ql.a_2<Context> contextProvider) {
    return new PrefsFactory(contextProvider);
  }

  public static AdTrackingPrefs newInstance(Context context) {
    return new AdTrackingPrefs(context);
  }

  @Override
  public AdTrackingPrefs get() {
    return newInstance(contextProvider.get());
  }
}
