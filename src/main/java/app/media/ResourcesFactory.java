/*
 * Dagger Factory that builds a new ImageUrlBuilder from an EvsaNoManager, a ConnectivityProvider
 * and Android Resources each time get() is called. It fetches every dependency fresh from its
 * provider.
 */
package app.media;

import android.content.res.Resources;

import connectivity.ConnectivityProvider;
import app.evsano.EvsaNoManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<ImageUrlBuilder> {
  /**
   * Supplies the EvsaNoManager, the builder's first argument.
   */
  private final Provider<EvsaNoManager> settingsProvider;

  /**
   * Supplies the ConnectivityProvider, not strings; it is passed second.
   */
  private final Provider<ConnectivityProvider> stringsProvider;

  private final Provider<Resources> resourcesProvider;

  public ResourcesFactory(Provider<EvsaNoManager> settingsProvider,
      Provider<ConnectivityProvider> stringsProvider, Provider<Resources> resourcesProvider) {
    this.settingsProvider = settingsProvider;
    this.stringsProvider = stringsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ResourcesFactory create(Provider<EvsaNoManager> settingsProvider,
      Provider<ConnectivityProvider> stringsProvider, Provider<Resources> resourcesProvider) {
    return new ResourcesFactory(settingsProvider, stringsProvider, resourcesProvider);
  }

  /**
   * Builds a builder directly from resolved values; the order is manager, connectivity, then
   * resources.
   */
  public static ImageUrlBuilder newInstance(EvsaNoManager sessionManager, ConnectivityProvider connectivityProvider,
      Resources resources) {
    return new ImageUrlBuilder(sessionManager, connectivityProvider, resources);
  }

  @Override
  public ImageUrlBuilder get() {
    return newInstance(settingsProvider.get(), stringsProvider.get(), resourcesProvider.get());
  }
}
