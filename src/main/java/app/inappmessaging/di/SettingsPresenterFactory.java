package app.inappmessaging.di;

import com.lanvonex.in_app_messaging.manager.InAppMessagingTopicManager;
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsPresenter;

import vj.e_2;
import vj.h_2;

/**
 * The presenter is built around the given topic manager; the result goes through h_2.e.
 */
public final class SettingsPresenterFactory implements e_2<InAppMessagingSettingsPresenter> {
  public static InAppMessagingSettingsPresenter provide(
      InAppMessagingModule instance, InAppMessagingTopicManager manager) {
    return h_2.e(instance.providePresenter(manager));
  }
}
