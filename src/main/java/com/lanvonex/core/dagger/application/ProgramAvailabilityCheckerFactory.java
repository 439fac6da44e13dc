/*
 * Supplies ProgramAvailabilityChecker from ApplicationModule.provideBookmarkRepository, which
 * receives the EvsaNoManager, a ChannelFieldProvider and a FeatureFlagManager. get() resolves
 * these three providers in that order and passes them to provideInstance, which throws if the
 * module hands back null. If ChannelFieldProviderFactory backs the channel provider, each get()
 * here may also receive a new ChannelFieldProvider.
 */
package com.lanvonex.core.dagger.application;

import app.media.ProgramAvailabilityChecker;
import factory.ChannelFieldProvider;
import featureflags.FeatureFlagManager;
import app.evsano.EvsaNoManager;

public final class ProgramAvailabilityCheckerFactory implements dagger.internal.Factory<ProgramAvailabilityChecker> {
  private final ApplicationModule module;

  private final javax.inject.Provider<EvsaNoManager> sessionManagerProvider;

  /**
   * Unlike its sibling fields, this one lacks the Provider suffix in its name even though it holds
   * a Provider; channelFieldProvider.get() returns the ChannelFieldProvider itself.
   */
  private final javax.inject.Provider<ChannelFieldProvider> channelFieldProvider;

  private final javax.inject.Provider<FeatureFlagManager> featureFlagManagerProvider;

  public ProgramAvailabilityCheckerFactory(ApplicationModule module,
      javax.inject.Provider<EvsaNoManager> sessionManagerProvider,
      javax.inject.Provider<ChannelFieldProvider> channelFieldProvider,
      javax.inject.Provider<FeatureFlagManager> featureFlagManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.channelFieldProvider = channelFieldProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  public static ProgramAvailabilityCheckerFactory create(ApplicationModule module,
      javax.inject.Provider<EvsaNoManager> sessionManagerProvider,
      javax.inject.Provider<ChannelFieldProvider> channelFieldProvider,
      javax.inject.Provider<FeatureFlagManager> featureFlagManagerProvider) {
    return new ProgramAvailabilityCheckerFactory(module, sessionManagerProvider, channelFieldProvider, featureFlagManagerProvider);
  }

  public static ProgramAvailabilityChecker provideInstance(ApplicationModule module,
      EvsaNoManager sessionManager, ChannelFieldProvider channelFieldProvider,
      FeatureFlagManager featureFlagManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBookmarkRepository(sessionManager, channelFieldProvider, featureFlagManager));
  }

  @Override
  public ProgramAvailabilityChecker get() {
    return provideInstance(module, sessionManagerProvider.get(), channelFieldProvider.get(), featureFlagManagerProvider.get());
  }
}
