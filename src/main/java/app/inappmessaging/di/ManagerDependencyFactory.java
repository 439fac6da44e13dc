package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.manager.InAppMessagingTopicManager;

import vj.e_2;
import vj.h_2;

/**
 * Gets the topic manager from the module with no inputs and applies h_2.e.
 */
public final class ManagerDependencyFactory implements e_2<InAppMessagingTopicManager> {
  public static InAppMessagingTopicManager provide(InAppMessagingModule instance) {
    return h_2.e(instance.provideTopicManager());
  }
}
