/*
 * Static setters that assign a presenter, an AlertDialogProvider and a SnackBarProvider directly
 * to a VodSeriesDetailsFragment's fields. No argument is checked for null, so null is stored as
 * given, and the fields must be visible from this package.
 */
package di.fields;

import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailPresenter;

import app.platform.AlertDialogProvider;

import app.ui.SnackBarProvider;

public final class FieldInjector {
    public static void injectHandler(VodSeriesDetailsFragment instance, AlertDialogProvider alertDialogProvider) {
        instance.alertDialogProvider = alertDialogProvider;
    }

    /**
     * The three setters touch different fields, so the order in which they are called does not
     * matter.
     */
    public static void injectSeriesDetails(VodSeriesDetailsFragment instance, VodSeriesDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTracker(VodSeriesDetailsFragment instance, SnackBarProvider snackBarProvider) {
        instance.snackBarProvider = snackBarProvider;
    }
}
