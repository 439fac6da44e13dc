/*
 * Dagger factory that builds a DeviceIdentifier from injected Resources and an
 * ExternalLinkTenantConfig, either as a provider-backed instance or directly through the static
 * newInstance.
 */
package com.lanvonex.core.model;

import android.content.res.Resources;

import app.config.ExternalLinkTenantConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceIdentifier_Factory implements Factory<DeviceIdentifier> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<ExternalLinkTenantConfig> variantProvider;

  public DeviceIdentifier_Factory(Provider<Resources> resourcesProvider,
      Provider<ExternalLinkTenantConfig> variantProvider) {
    this.resourcesProvider = resourcesProvider;
    this.variantProvider = variantProvider;
  }

  @Override
  public DeviceIdentifier get() {
    // Each call pulls fresh values from both providers, so any scoping of the results is decided
    // by those providers, not here.
    return newInstance(resourcesProvider.get(), variantProvider.get());
  }

  public static DeviceIdentifier_Factory create(Provider<Resources> resourcesProvider,
      Provider<ExternalLinkTenantConfig> variantProvider) {
    return new DeviceIdentifier_Factory(resourcesProvider, variantProvider);
  }

  public static DeviceIdentifier newInstance(Resources resources, ExternalLinkTenantConfig variant) {
    return new DeviceIdentifier(resources, variant);
  }
}
