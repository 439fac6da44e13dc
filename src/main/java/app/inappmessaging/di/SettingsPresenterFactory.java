package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.manager.InAppMessagingTopicManager;
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The presenter is built around the given topic manager; the result goes through Preconditions.checkNotNullFromProvides.
 */
public final class SettingsPresenterFactory {
  public static InAppMessagingSettingsPresenter provide(
      InAppMessagingModule instance, InAppMessagingTopicManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(manager));
  }
}
