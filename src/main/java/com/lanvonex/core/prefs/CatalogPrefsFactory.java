package com.lanvonex.core.prefs;

import android.content.Context;

/**
 * Gives a new CatalogPrefs per get(); it reaches the package-private constructor from the same
 * package.
 */
public final class CatalogPrefsFactory implements vj.e_2<CatalogPrefs> {
  private final ql.a_2<Context> contextProvider;

  public CatalogPrefsFactory(ql.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CatalogPrefsFactory create(ql.a_2<Context> contextProvider) {
    return new CatalogPrefsFactory(contextProvider);
  }

  public static CatalogPrefs newInstance(Context context) {
    return new CatalogPrefs(context);
  }

  @Override
  public CatalogPrefs get() {
    return newInstance(contextProvider.get());
  }
}
