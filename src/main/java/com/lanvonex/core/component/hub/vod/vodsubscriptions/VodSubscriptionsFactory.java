/*
 * Dagger factory that builds a VodTermsChecker from app preferences, a clock and the feature flag
 * manager. get pulls one value from each stored provider and hands them to newInstance, which
 * calls the constructor directly, so every get call creates a new checker.
 */
package com.lanvonex.core.component.hub.vod.vodsubscriptions;

import app.config.AppPreferences;

import featureflags.FeatureFlagManager;

import dagger.internal.Factory;

import app.platform.Clock;

import javax.inject.Provider;

public final class VodSubscriptionsFactory implements Factory<VodTermsChecker> {
  private final Provider<AppPreferences> serviceProvider;
  private final Provider<Clock> settingsProvider;
  private final Provider<FeatureFlagManager> storageProvider;

  public VodSubscriptionsFactory(Provider<AppPreferences> serviceProvider, Provider<Clock> settingsProvider, Provider<FeatureFlagManager> storageProvider) {
    this.serviceProvider = serviceProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
  }

  public static VodSubscriptionsFactory create(Provider<AppPreferences> serviceProvider, Provider<Clock> settingsProvider, Provider<FeatureFlagManager> storageProvider) {
    return new VodSubscriptionsFactory(serviceProvider, settingsProvider, storageProvider);
  }

  /**
   * Arguments must stay in the constructor's order: preferences, then clock, then feature flags.
   */
  public static VodTermsChecker newInstance(AppPreferences appPreferences, Clock clock, FeatureFlagManager featureFlagManager) {
    return new VodTermsChecker(appPreferences, clock, featureFlagManager);
  }

  @Override
  public VodTermsChecker get() {
    // The three providers are queried again on every call, in constructor order, and nothing is
    // cached here.
    return newInstance(serviceProvider.get(), settingsProvider.get(), storageProvider.get());
  }
}
