package settings;

import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsPresenter;

import inappmessaging.TopicSettingsDialogFragment;

/**
 * Static setter that assigns the presenter of the message topic settings screen.
 */
public final class InAppMessagingSettingsFragmentInjector {

  public static void injectPresenter(TopicSettingsDialogFragment instance, InAppMessagingSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
