/*
 * Static setters that fill a ChannelViewHolder's package-visible dependency fields from outside
 * its constructor.
 */
package com.lanvonex.mobile.components.channel.list;

import app.platform.AlertDialogProvider;
import app.ui.SnackBarProvider;
import com.lanvonex.core.provider.CustomSnackBarProvider;

public final class ChannelViewHolderInjector {

  public static void injectDialogHelper(ChannelViewHolder instance, AlertDialogProvider dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  /**
   * Takes an Object and casts it, so any value other than a ChannelPresenter fails here with
   * ClassCastException.
   */
  public static void injectPresenter(ChannelViewHolder instance, Object presenter) {
    instance.presenter = (ChannelPresenter) presenter;
  }

  public static void injectRecordingRenderer(ChannelViewHolder instance, CustomSnackBarProvider recordingRenderer) {
    instance.recordingRenderer = recordingRenderer;
  }

  public static void injectSnackbarHelper(ChannelViewHolder instance, SnackBarProvider snackbarHelper) {
    instance.snackbarHelper = snackbarHelper;
  }
}
