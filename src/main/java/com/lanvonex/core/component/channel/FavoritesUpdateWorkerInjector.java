/*
 * Assigns a ChannelUpdateHandler straight into a FavoritesUpdateWorker's favoritesUpdateUseCase
 * field.
 */
package com.lanvonex.core.component.channel;

public final class FavoritesUpdateWorkerInjector {
  public static void injectUpdateHandler(FavoritesUpdateWorker instance,
      ChannelUpdateHandler updateHandler) {
    instance.favoritesUpdateUseCase = updateHandler;
  }
}
