/*
 * Supplies ChannelRepository instances that depend on a WorkManager: get() takes the WorkManager
 * from the provider at call time and newInstance constructs a new repository with it on each call,
 * while create only wraps the provider.
 */
package com.lanvonex.core.component.channel;

import androidx.work.WorkManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChannelSyncFactory implements Factory<ChannelRepository> {
  private final Provider<WorkManager> workManagerProvider;

  public ChannelSyncFactory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public ChannelRepository get() {
    return newInstance(workManagerProvider.get());
  }

  public static ChannelSyncFactory create(Provider<WorkManager> workManagerProvider) {
    return new ChannelSyncFactory(workManagerProvider);
  }

  public static ChannelRepository newInstance(WorkManager workManager) {
    return new ChannelRepository(workManager);
  }
}
