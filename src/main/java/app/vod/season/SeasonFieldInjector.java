/*
 * Static setters, one per dependency, each writing its argument into a field of the given
 * SeasonFragment. Each assigns the value as given, with no null check, so calling a setter again
 * replaces the earlier value.
 */
package app.vod.season;

import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaPresenter;

import app.platform.AlertDialogProvider;
import app.ui.SnackBarProvider;

/**
 * Assigns SeasonFragment's injected fields directly; the targets must not be private.
 */
public final class SeasonFieldInjector {
  public static void injectPresenter(SeasonFragment instance, PrisaNiaPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHandler(SeasonFragment instance, AlertDialogProvider alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void injectTracker(SeasonFragment instance, SnackBarProvider snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void injectTimer(SeasonFragment instance, SimpleTimer timer) {
    // The SimpleTimer is stored in the field named resourceUtils.
    instance.resourceUtils = timer;
  }
}
