/*
 * Fills HubContentFragment's fields with an image URL builder, a date formatter, the dialog and
 * snackbar helpers, and a teaser presenter factory. It also fills providers for live-progress
 * presenters, recording-state presenters and the filter dialog. Each setter writes exactly one
 * field and validates nothing, so a null is stored unchanged, and the setters may run in any
 * order.
 */
package com.lanvonex.mobile.components.hub.hubcontent;

import app.ui.SnackBarProvider;
import app.media.ImageUrlBuilder;
import app.media.ProgramDateFormatter;
import app.platform.AlertDialogProvider;
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenterFactory;
import com.lanvonex.core.views.live.LiveProgressTimePresenter;
import com.lanvonex.core.views.live.RecordingStatePresenter;
import javax.inject.Provider;
import filter.FilterAndSortOptionsDialog;

/**
 * Static setters for HubContentFragment fields. The three Provider fields hold providers
 * rather than instances, so the fragment can obtain a presenter or dialog from them each time one
 * is needed.
 */
public final class HubContentFieldSetters {
  public static void setZapiImageUrlFactory(HubContentFragment instance,
      ImageUrlBuilder zapiImageUrlFactory) {
    instance.zapiImageUrlFactory = zapiImageUrlFactory;
  }

  /**
   * Keeping the Provider lets the fragment call get() for each item that needs a progress
   * presenter. Whether each call yields a new instance depends on how the provider is bound.
   */
  public static void setLiveProgressTimeViewPresenterProvider(HubContentFragment instance,
      Provider<LiveProgressTimePresenter> liveProgressTimeViewPresenterProvider) {
    instance.liveProgressTimeViewPresenterProvider = liveProgressTimeViewPresenterProvider;
  }

  /**
   * Held as a Provider for the same reason: the fragment can obtain a recording-state presenter
   * per item.
   */
  public static void setRecordingStatusLiveIconPresenterProvider(HubContentFragment instance,
      Provider<RecordingStatePresenter> recordingStatusLiveIconPresenterProvider) {
    instance.recordingStatusLiveIconPresenterProvider = recordingStatusLiveIconPresenterProvider;
  }

  public static void setAlertDialogProvider(HubContentFragment instance,
      AlertDialogProvider alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void setSeldeMexPresenterFactory(HubContentFragment instance,
      SeldeMexPresenterFactory seldeMexPresenterFactory) {
    instance.seldeMexPresenterFactory = seldeMexPresenterFactory;
  }

  public static void setDateFormatHelper(HubContentFragment instance,
      ProgramDateFormatter dateFormatHelper) {
    instance.dateFormatHelper = dateFormatHelper;
  }

  /**
   * A Provider here lets the fragment obtain a FilterAndSortOptionsDialog only at the moment the
   * dialog is to be shown.
   */
  public static void setFilterAndSortOptionsDialogProvider(HubContentFragment instance,
      Provider<FilterAndSortOptionsDialog> filterAndSortOptionsDialogProvider) {
    instance.filterAndSortOptionsDialogProvider = filterAndSortOptionsDialogProvider;
  }

  public static void setSnackBarProvider(HubContentFragment instance,
      SnackBarProvider snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }
}
