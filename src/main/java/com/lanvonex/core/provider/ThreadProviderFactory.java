/*
 * Supplies new ThreadProvider objects with no inputs. create() always returns the one factory held
 * by the holder class, while get() builds a separate ThreadProvider on each call.
 */
package com.lanvonex.core.provider;

public final class ThreadProviderFactory implements dagger.internal.Factory<ThreadProvider> {
  @Override
  public ThreadProvider get() {
    return newInstance();
  }

  public static ThreadProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreadProvider newInstance() {
    return new ThreadProvider();
  }

  private static final class InstanceHolder {
    private static final ThreadProviderFactory INSTANCE = new ThreadProviderFactory();
  }
}
