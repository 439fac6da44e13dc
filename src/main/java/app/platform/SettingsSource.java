package app.platform;

import dagger.internal.Factory;

/**
 * Supplies the wall clock; stateless, so one shared factory serves all callers.
 */
public final class SettingsSource implements Factory<Clock> {
  private static final SettingsSource INSTANCE = new SettingsSource();

  public static SettingsSource create() {
    return INSTANCE;
  }

  @Override
  public Clock get() {
    return new Clock();
  }
}
