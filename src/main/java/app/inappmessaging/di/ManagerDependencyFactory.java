package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.manager.InAppMessagingTopicManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gets the topic manager from the module with no inputs and applies Preconditions.checkNotNullFromProvides.
 */
public final class ManagerDependencyFactory {
  public static InAppMessagingTopicManager provide(InAppMessagingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTopicManager());
  }
}
