package com.lanvonex.in_app_messaging.ui.fragment;

import ui.inappmessage.InAppMessagePresenter;

/**
 * Static setter that assigns the presenter of an InAppMessageDialogFragment.
 */
public final class InAppMessageDialogFragmentInjector {

  public static void injectPresenter(InAppMessageDialogFragment instance, InAppMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
