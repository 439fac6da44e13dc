/*
 * Dagger factory that returns the module's wrapped fragment as a BaseFragment on each get(),
 * reading it through the module every time.
 */
package app.di.hub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import base.BaseFragment;

public final class HostProvider implements Factory<BaseFragment> {
  private final FragmentModule module;

  public HostProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public BaseFragment get() {
    return proxyGetHost(module);
  }

  public static HostProvider create(FragmentModule module) {
    return new HostProvider(module);
  }

  /** Proxies {@link FragmentModule#getHost()}. */
  public static BaseFragment proxyGetHost(FragmentModule instance) {
    // Two failures are possible here. The cast in getHost throws ClassCastException for a fragment
    // that is not a BaseFragment, and a null fragment casts to null and then fails
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.getHost());
  }
}
