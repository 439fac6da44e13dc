/*
 * Supplies Channel2.ChannelDataFactory objects through Dagger's Factory interface. get() builds a
 * new one on every call via create(), while instance() returns the one shared factory held by a
 * lazily loaded holder class.
 */
package factory;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory<Channel2.ChannelDataFactory>{
  public static ComponentFactory instance() {
    return SingletonHolder.getInstance();
  }

  public static Channel2.ChannelDataFactory create() {
    return new Channel2.ChannelDataFactory();
  }

  @Override
  public Channel2.ChannelDataFactory get() {
    return create();
  }

  private static final class SingletonHolder {
    private static final ComponentFactory INSTANCE = new ComponentFactory();

    static ComponentFactory getInstance() {
      return INSTANCE;
    }
  }
}
