/*
 * Static setters that write the movie detail presenter, the snackbar provider and the alert dialog
 * provider into VodMovieDetailsFragment's fields, one field each and without null checks.
 */
package com.lanvonex.mobile.components.hub.vod.movie.details;

import app.ui.SnackBarProvider;
import app.platform.AlertDialogProvider;
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenter;

public final class MovieDetailsFieldSetters {
  /**
   * The parameter is named presenter but is stored in vodMovieDetailPresenter.
   */
  public static void setPresenter(VodMovieDetailsFragment instance,
      VodMovieDetailPresenter presenter) {
    instance.vodMovieDetailPresenter = presenter;
  }

  public static void setSnackBarProvider(VodMovieDetailsFragment instance,
      SnackBarProvider snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void setAlertDialogProvider(VodMovieDetailsFragment instance,
      AlertDialogProvider alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }
}
