/*
 * Supplies CatalogPrefs for injection. get() reads a Context and builds a new instance on each
 * call. The public newInstance lets code outside this package reach the package-private
 * CatalogPrefs constructor.
 */
package com.lanvonex.core.prefs;

import android.content.Context;

public final class CatalogPrefsFactory implements dagger.internal.Factory<CatalogPrefs> {
  private final javax.inject.Provider<Context> contextProvider;

  public CatalogPrefsFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CatalogPrefsFactory create(javax.inject.Provider<Context> contextProvider) {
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
