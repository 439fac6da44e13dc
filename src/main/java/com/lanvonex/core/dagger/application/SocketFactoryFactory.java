/*
 * Dagger factory for a javax.net.SocketFactory taken from
 * NetworkModule.provideTaggedSocketFactory, which needs no other inputs. get() and the static
 * provideValue share one path, and a null factory from the module throws at creation.
 */
package com.lanvonex.core.dagger.application;

import javax.net.SocketFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketFactoryFactory implements Factory<SocketFactory> {
  private final NetworkModule module;

  public SocketFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SocketFactory get() {
    return provideValue(module);
  }

  public static SocketFactoryFactory create(NetworkModule module) {
    return new SocketFactoryFactory(module);
  }

  public static SocketFactory provideValue(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaggedSocketFactory());
  }
}
