/*
 * Dagger Factory that assembles a CookieMigrator from the persistent cookie jar, a
 * JavaNetCookieJar, the UriProvider and AppPreferences. get() resolves all four providers in that
 * order and passes them straight to the constructor, so each call yields a separate migrator.
 */
package app.media;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.lanvonex.core.provider.UriProvider;

import app.config.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.JavaNetCookieJar;

public final class HttpClientFactory implements Factory<CookieMigrator> {
  private final Provider<PersistentCookieJar> cookieJarProvider;

  /**
   * Provides the JavaNetCookieJar, not an HTTP client; it goes in as the migrator's second
   * argument.
   */
  private final Provider<JavaNetCookieJar> httpClientProvider;

  private final Provider<UriProvider> providerProvider;

  /**
   * Provides the AppPreferences, which are passed last to the migrator.
   */
  private final Provider<AppPreferences> configProvider;

  public HttpClientFactory(Provider<PersistentCookieJar> cookieJarProvider,
      Provider<JavaNetCookieJar> httpClientProvider, Provider<UriProvider> providerProvider,
      Provider<AppPreferences> configProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.httpClientProvider = httpClientProvider;
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
  }

  public static HttpClientFactory create(Provider<PersistentCookieJar> cookieJarProvider,
      Provider<JavaNetCookieJar> httpClientProvider, Provider<UriProvider> providerProvider,
      Provider<AppPreferences> configProvider) {
    return new HttpClientFactory(cookieJarProvider, httpClientProvider, providerProvider, configProvider);
  }

  /**
   * Argument order must match the CookieMigrator constructor: persistent jar, java.net jar, URI
   * provider, then preferences.
   */
  public static CookieMigrator newInstance(PersistentCookieJar cookieJar, JavaNetCookieJar httpClient, UriProvider urlProvider,
      AppPreferences preferences) {
    return new CookieMigrator(cookieJar, httpClient, urlProvider, preferences);
  }

  @Override
  public CookieMigrator get() {
    return newInstance(cookieJarProvider.get(), httpClientProvider.get(), providerProvider.get(), configProvider.get());
  }
}
