package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.manager.ActionTracker;

import vj.e_2;
import vj.h_2;

/**
 * Gets the ActionTracker from the module, which needs no inputs, and applies h_2.e.
 */
public final class ManagerFactory implements e_2<ActionTracker> {
  public static ActionTracker provide(InAppMessagingModule instance) {
    return h_2.e(instance.provideMessageManager());
  }
}
