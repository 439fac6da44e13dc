/*
 * Dagger Factory that builds an SsoLoginController from the tenant config, the SSO user and
 * AppPreferences. The SSO user is handed over lazily instead of being resolved up front.
 */
package app.media;

import com.lanvonex.ssomanager.SsoUser;
import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoLoginFactory implements Factory<SsoLoginController> {
  /**
   * Supplies the ExternalLinkTenantConfig, which is passed first to the controller.
   */
  private final Provider<ExternalLinkTenantConfig> repositoryProvider;

  private final Provider<SsoUser> ssoManagerProvider;

  private final Provider<AppPreferences> configProvider;

  public SsoLoginFactory(Provider<ExternalLinkTenantConfig> repositoryProvider,
      Provider<SsoUser> ssoManagerProvider, Provider<AppPreferences> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ssoManagerProvider = ssoManagerProvider;
    this.configProvider = configProvider;
  }

  public static SsoLoginFactory create(Provider<ExternalLinkTenantConfig> repositoryProvider,
      Provider<SsoUser> ssoManagerProvider, Provider<AppPreferences> configProvider) {
    return new SsoLoginFactory(repositoryProvider, ssoManagerProvider, configProvider);
  }

  public static SsoLoginController newInstance(ExternalLinkTenantConfig tenantConfig, Lazy<SsoUser> ssoUser,
      AppPreferences preferences) {
    return new SsoLoginController(tenantConfig, ssoUser, preferences);
  }

  @Override
  public SsoLoginController get() {
    // DoubleCheck.lazy wraps the provider, so no SsoUser is created until the controller first
    // calls get() on the Lazy; after that, the same instance is returned. Each controller gets its
    // own Lazy.
    return newInstance(repositoryProvider.get(), DoubleCheck.lazy(ssoManagerProvider), configProvider.get());
  }
}
