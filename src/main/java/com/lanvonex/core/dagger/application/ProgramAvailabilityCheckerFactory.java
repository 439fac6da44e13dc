package com.lanvonex.core.dagger.application;

import app.media.ProgramAvailabilityChecker;
import factory.ChannelFieldProvider;
import featureflags.FeatureFlagManager;
import session.EvsaNoManager;

/**
 * Supplies ProgramAvailabilityChecker from ApplicationModule.provideBookmarkRepository, using the
 * session manager, channel field provider and feature flags.
 */
public final class ProgramAvailabilityCheckerFactory implements vj.e_2<ProgramAvailabilityChecker> {
  private final ApplicationModule module;

  private final ql.a_2<EvsaNoManager> sessionManagerProvider;

  private final ql.a_2<ChannelFieldProvider> channelFieldProvider;

  private final ql.a_2<FeatureFlagManager> featureFlagManagerProvider;

  public ProgramAvailabilityCheckerFactory(ApplicationModule module,
      ql.a_2<EvsaNoManager> sessionManagerProvider,
      ql.a_2<ChannelFieldProvider> channelFieldProvider,
      ql.a_2<FeatureFlagManager> featureFlagManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.channelFieldProvider = channelFieldProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  public static ProgramAvailabilityCheckerFactory create(ApplicationModule module,
      ql.a_2<EvsaNoManager> sessionManagerProvider,
      ql.a_2<ChannelFieldProvider> channelFieldProvider,
      ql.a_2<FeatureFlagManager> featureFlagManagerProvider) {
    return new ProgramAvailabilityCheckerFactory(module, sessionManagerProvider, channelFieldProvider, featureFlagManagerProvider);
  }

  /**
   * The order must match provideBookmarkRepository: session manager, channel field provider,
   * feature flag manager.
   */
  public static ProgramAvailabilityChecker provideInstance(ApplicationModule module,
      EvsaNoManager sessionManager, ChannelFieldProvider channelFieldProvider,
      FeatureFlagManager featureFlagManager) {
    return vj.h_2.e(module.provideBookmarkRepository(sessionManager, channelFieldProvider, featureFlagManager));
  }

  @Override
  public ProgramAvailabilityChecker get() {
    // All three providers are resolved on every call.
    return provideInstance(module, sessionManagerProvider.get(), channelFieldProvider.get(), featureFlagManagerProvider.get());
  }
}
