/*
 * Produces the links Service by passing an ExternalLinkTenantConfig to
 * CastModule2.createExternalLinkService. The config is fetched and the module called on each
 * get(). A null Service throws NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import links.Service;
import app.config.ExternalLinkTenantConfig;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory2 implements Factory<Service> {
    private final CastModule2 module;


    /**
     * Looked up at get() time, so the Service is built from whatever tenant config the provider
     * returns then.
     */
    private final Provider<ExternalLinkTenantConfig> serviceConfigProvider;

    public ServiceFactory2(CastModule2 module, Provider<ExternalLinkTenantConfig> serviceConfigProvider) {
        this.module = module;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    public static ServiceFactory2 create(CastModule2 module, Provider<ExternalLinkTenantConfig> serviceConfigProvider) {
        return new ServiceFactory2(module, serviceConfigProvider);
    }


    public static Service provideService(CastModule2 module, ExternalLinkTenantConfig serviceConfig) {
        return Preconditions.checkNotNullFromProvides(module.createExternalLinkService(serviceConfig));
    }

    @Override
    public Service get() {
        return provideService(module, serviceConfigProvider.get());
    }

}
