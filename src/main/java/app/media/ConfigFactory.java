/*
 * Dagger Factory that yields a fresh BrandLogoUrlProvider on each get(), built around the
 * EvsaNoManager taken from its single provider at that moment.
 */
package app.media;

import app.evsano.EvsaNoManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<BrandLogoUrlProvider> {
  /**
   * Queried anew on each get(); the factory keeps no built instance of its own.
   */
  private final Provider<EvsaNoManager> storeProvider;

  public ConfigFactory(Provider<EvsaNoManager> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static ConfigFactory create(Provider<EvsaNoManager> storeProvider) {
    return new ConfigFactory(storeProvider);
  }

  public static BrandLogoUrlProvider newInstance(EvsaNoManager sessionManager) {
    return new BrandLogoUrlProvider(sessionManager);
  }

  @Override
  public BrandLogoUrlProvider get() {
    return newInstance(storeProvider.get());
  }
}
