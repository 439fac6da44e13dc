/*
 * Supplies AdTrackingPrefs for injection. get() reads a Context from its provider on each call and
 * passes it to newInstance, which constructs a fresh AdTrackingPrefs. create() only wraps the
 * provider.
 */
package com.lanvonex.core.prefs;

import android.content.Context;

public final class PrefsFactory implements dagger.internal.Factory<AdTrackingPrefs> {
  private final javax.inject.Provider<Context> contextProvider;

  public PrefsFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PrefsFactory create(javax.inject.Provider<Context> contextProvider) {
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
