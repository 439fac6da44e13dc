/*
 * Dagger Factory that gives each get() caller a new SessionCleaner. It resolves AppPreferences,
 * Context, UriProvider and CookieManager from their providers in the order the cleaner's
 * constructor expects. Because that constructor is package-private, code outside this package must
 * build cleaners through this factory's newInstance() or get().
 */
package app.media;

import android.content.Context;
import android.webkit.CookieManager;

import app.config.AppPreferences;
import com.lanvonex.core.provider.UriProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionCleanerFactory implements Factory<SessionCleaner> {
  /**
   * Supplies the AppPreferences that the cleaner updates when it restores the install id.
   */
  private final Provider<AppPreferences> configProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UriProvider> providerProvider;

  /**
   * Supplies the WebView CookieManager, which is used to read and rewrite the session cookie.
   */
  private final Provider<CookieManager> cookieManagerProvider;

  public SessionCleanerFactory(Provider<AppPreferences> configProvider,
      Provider<Context> contextProvider, Provider<UriProvider> providerProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  public static SessionCleanerFactory create(Provider<AppPreferences> configProvider,
      Provider<Context> contextProvider, Provider<UriProvider> providerProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new SessionCleanerFactory(configProvider, contextProvider, providerProvider, cookieManagerProvider);
  }

  public static SessionCleaner newInstance(AppPreferences preferences, Context context, UriProvider urlProvider,
      CookieManager cookieManager) {
    return new SessionCleaner(preferences, context, urlProvider, cookieManager);
  }

  @Override
  public SessionCleaner get() {
    return newInstance(configProvider.get(), contextProvider.get(), providerProvider.get(), cookieManagerProvider.get());
  }
}
