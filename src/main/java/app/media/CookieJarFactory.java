/*
 * Dagger Factory for CookieSynchronizer: each get() pulls the persistent cookie jar and the
 * UriProvider from their providers and wires them into a new synchronizer, in that argument order.
 */
package app.media;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.lanvonex.core.provider.UriProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CookieJarFactory implements Factory<CookieSynchronizer> {
  private final Provider<PersistentCookieJar> cookieJarProvider;

  /**
   * Yields the UriProvider that newInstance() receives as its urlProvider argument.
   */
  private final Provider<UriProvider> providerProvider;

  public CookieJarFactory(Provider<PersistentCookieJar> cookieJarProvider,
      Provider<UriProvider> providerProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.providerProvider = providerProvider;
  }

  public static CookieJarFactory create(Provider<PersistentCookieJar> cookieJarProvider,
      Provider<UriProvider> providerProvider) {
    return new CookieJarFactory(cookieJarProvider, providerProvider);
  }

  /**
   * Static entry point that bypasses the providers; the jar comes first, then the URI provider.
   */
  public static CookieSynchronizer newInstance(PersistentCookieJar cookieJar, UriProvider urlProvider) {
    return new CookieSynchronizer(cookieJar, urlProvider);
  }

  @Override
  public CookieSynchronizer get() {
    return newInstance(cookieJarProvider.get(), providerProvider.get());
  }
}
