/*
 * Dagger factory that, on each get(), asks its FragmentModule for the wrapped fragment's
 * LoaderManager and fails with NullPointerException if none comes back.
 */
package app.di.hub;

import androidx.loader.app.LoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoaderManagerProvider implements Factory<LoaderManager> {
  private final FragmentModule module;

  public LoaderManagerProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public LoaderManager get() {
    return proxyGetLoaderManager(module);
  }

  public static LoaderManagerProvider create(FragmentModule module) {
    return new LoaderManagerProvider(module);
  }

  /** Proxies {@link FragmentModule#getLoaderManager()}. */
  public static LoaderManager proxyGetLoaderManager(FragmentModule instance) {
    // There is no caching here; each call goes through FragmentModule.getLoaderManager to the
    // fragment.
    return Preconditions.checkNotNullFromProvides(instance.getLoaderManager());
  }
}
