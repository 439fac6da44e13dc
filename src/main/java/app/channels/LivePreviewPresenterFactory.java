/*
 * Creates LivePreviewPresenter instances through the static create method, which passes the
 * channels loader, session manager and tracker to the constructor.
 */
package app.channels;

import dagger.internal.Factory;
import loaders.ChannelsLoader;
import app.evsano.EvsaNoManager;
import tracker.ZTracker;

public final class LivePreviewPresenterFactory implements Factory<LivePreviewPresenter> {
  public static LivePreviewPresenter create(ChannelsLoader channelsLoader,
      EvsaNoManager evsaNoManager, ZTracker zTracker) {
    return new LivePreviewPresenter(channelsLoader, evsaNoManager, zTracker);
  }

  @Override
  public LivePreviewPresenter get() {
    throw new RuntimeException();
  }
}
