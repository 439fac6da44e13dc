/*
 * Sets the two handler fields of a ChannelsUpdateWorker by direct assignment, one static method
 * per field, and a repeated call overwrites the earlier value.
 */
package com.lanvonex.core.component.channel;

public final class ChannelsUpdateWorkerInjector {
  public static void injectUpdateHandler(ChannelsUpdateWorker instance,
      ChannelUpdateHandler updateHandler) {
    instance.favoritesUpdateUseCase = updateHandler;
  }

  public static void injectSyncHandler(ChannelsUpdateWorker instance,
      ChannelSyncHandler syncHandler) {
    instance.useCase = syncHandler;
  }
}
