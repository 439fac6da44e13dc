/*
 * Supplies new ClientSession objects with no inputs. create() returns one shared factory from a
 * holder class that builds it on first use, yet each get() builds a fresh session.
 */
package com.lanvonex.core.provider;

public final class ProviderFactory implements dagger.internal.Factory<ClientSession> {
  @Override
  public ClientSession get() {
    return newInstance();
  }

  public static ProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientSession newInstance() {
    return new ClientSession();
  }

  private static final class InstanceHolder {
    private static final ProviderFactory INSTANCE = new ProviderFactory();
  }
}
