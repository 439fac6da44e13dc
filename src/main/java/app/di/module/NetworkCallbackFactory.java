/*
 * Provides the LogoPresenter binding from three inputs: a BrandLogoUrlProvider, a UriProvider and
 * the tenant config. get fetches each input from its provider and passes them to the static
 * method, which calls AppProvidesModule.provideNetworkCallback and null-checks the result. The
 * module builds a new DefaultLogoPresenter from the inputs in the order they arrive.
 */
package app.di.module;

import app.media.BrandLogoUrlProvider;
import app.navigation2.LogoPresenter;
import com.lanvonex.core.provider.UriProvider;

import app.config.ExternalLinkTenantConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkCallbackFactory implements Factory<LogoPresenter> {
    private final AppProvidesModule module;

    /**
     * Unlike the config field, this and uriProvider drop the Provider suffix, but both hold
     * Provider objects that are queried on every get.
     */
    private final Provider<BrandLogoUrlProvider> brandLogoUrlProvider;

    private final Provider<UriProvider> uriProvider;

    private final Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;

    public NetworkCallbackFactory(AppProvidesModule module,
                                  Provider<BrandLogoUrlProvider> brandLogoUrlProvider,
                                  Provider<UriProvider> uriProvider,
                                  Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider) {
        this.module = module;
        this.brandLogoUrlProvider = brandLogoUrlProvider;
        this.uriProvider = uriProvider;
        this.externalLinkTenantConfigProvider = externalLinkTenantConfigProvider;
    }

    @Override
    public LogoPresenter get() {
        // The three providers are queried in field order on each call and none of their results is
        // cached here, so every presenter is built from fresh lookups of the brand logo source,
        // the URI source and the tenant config.
        return provideNetworkCallback(module, brandLogoUrlProvider.get(), uriProvider.get(),
                externalLinkTenantConfigProvider.get());
    }

    public static NetworkCallbackFactory create(AppProvidesModule module,
                                                Provider<BrandLogoUrlProvider> brandLogoUrlProvider,
                                                Provider<UriProvider> uriProvider,
                                                Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider) {
        return new NetworkCallbackFactory(module, brandLogoUrlProvider, uriProvider, externalLinkTenantConfigProvider);
    }

    /**
     * The presenter from the module passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static LogoPresenter provideNetworkCallback(AppProvidesModule instance,
                                                       BrandLogoUrlProvider brandLogoUrlProvider, UriProvider uriProvider,
                                                       ExternalLinkTenantConfig externalLinkTenantConfig) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkCallback(brandLogoUrlProvider,
                uriProvider, externalLinkTenantConfig));
    }
}
