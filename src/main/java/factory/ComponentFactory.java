package factory;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory<Channel.ChannelDataFactory>{
  public static ComponentFactory instance() {
    return SingletonHolder.getInstance();
  }

  /**
   * Returns a new ChannelDataFactory on every call; nothing is cached, not even through the shared
   * instance.
   */
  public static Channel.ChannelDataFactory create() {
    return new Channel.ChannelDataFactory();
  }

  @Override
  public Channel.ChannelDataFactory get() {
    return create();
  }

  /**
   * The holder class is loaded only on first use, so the single instance is created lazily and
   * without explicit locking.
   */
  private static final class SingletonHolder {
    private static final ComponentFactory INSTANCE = new ComponentFactory();

    static ComponentFactory getInstance() {
      return INSTANCE;
    }
  }
}
