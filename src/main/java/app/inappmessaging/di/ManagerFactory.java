package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.manager.InAppMessageActionTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gets the ActionTracker from the module, which needs no inputs, and applies Preconditions.checkNotNullFromProvides.
 */
public final class ManagerFactory {
  public static InAppMessageActionTracker provide(InAppMessagingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageManager());
  }
}
