/*
 * Dagger factory bound to one FragmentModule whose get() asks it for the fragment's
 * FragmentManager each time and throws NullPointerException on null.
 */
package app.di.hub;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerProvider implements Factory<FragmentManager> {
  private final FragmentModule module;

  public FragmentManagerProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return proxyGetFragmentManager(module);
  }

  public static FragmentManagerProvider create(FragmentModule module) {
    return new FragmentManagerProvider(module);
  }

  /** Proxies {@link FragmentModule#getFragmentManager()}. */
  public static FragmentManager proxyGetFragmentManager(FragmentModule instance) {
    // Fragment.getFragmentManager returns null while the fragment is not associated with a
    // manager, so calling get() before the fragment is added, or after it is removed, throws here.
    return Preconditions.checkNotNullFromProvides(instance.getFragmentManager());
  }
}
