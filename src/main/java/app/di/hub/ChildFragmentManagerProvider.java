/*
 * Dagger factory that holds one FragmentModule and, on each get(), asks it for the wrapped
 * fragment's child FragmentManager, rejecting null.
 */
package app.di.hub;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChildFragmentManagerProvider implements Factory<FragmentManager> {
  private final FragmentModule module;

  public ChildFragmentManagerProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    // There is no caching: two get() calls make two calls to the module, and each reads the
    // fragment's current child manager.
    return proxyGetChildFragmentManager(module);
  }

  public static ChildFragmentManagerProvider create(FragmentModule module) {
    return new ChildFragmentManagerProvider(module);
  }

  /** Proxies {@link FragmentModule#getChildFragmentManager()}. */
  public static FragmentManager proxyGetChildFragmentManager(FragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getChildFragmentManager());
  }
}
