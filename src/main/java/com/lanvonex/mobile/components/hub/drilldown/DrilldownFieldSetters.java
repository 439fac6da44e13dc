/*
 * Gives DrillDownFragment its presenter, dialog, launcher, snackbar, tracking and tenant-config
 * dependencies from outside the fragment, one field per static call. The calls do not depend on
 * each other, so any order works, but a field stays unset until its own setter has run.
 */
package com.lanvonex.mobile.components.hub.drilldown;

import app.ui.SnackBarProvider;
import app.config.ExternalLinkTenantConfig;
import app.launcher.AppLauncher;
import app.platform.AlertDialogProvider;
import com.lanvonex.core.tracking.CollectionTrackingFactory;
import com.lanvonex.core.tracking.TrackingDispatcher;

/**
 * Static setters that each assign one injected dependency to a package-visible field of
 * DrillDownFragment. Each writes only its own field and checks nothing, so a null argument is
 * stored as given.
 */
public final class DrilldownFieldSetters {
  /**
   * RecordingDrilldownPresenter is not imported, so it resolves to the class of that name in this
   * package.
   */
  public static void setDrillDownPresenter(DrillDownFragment instance,
      RecordingDrilldownPresenter drillDownPresenter) {
    instance.drillDownPresenter = drillDownPresenter;
  }

  public static void setAlertDialogProvider(DrillDownFragment instance,
      AlertDialogProvider alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  /**
   * packageManagerWrapper holds an AppLauncher; the field name does not describe its type.
   */
  public static void setPackageManagerWrapper(DrillDownFragment instance,
      AppLauncher packageManagerWrapper) {
    instance.packageManagerWrapper = packageManagerWrapper;
  }

  public static void setSnackBarProvider(DrillDownFragment instance,
      SnackBarProvider snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void setTrackingHelper(DrillDownFragment instance,
      TrackingDispatcher trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void setTrackingLabelFactory(DrillDownFragment instance,
      CollectionTrackingFactory trackingLabelFactory) {
    instance.trackingLabelFactory = trackingLabelFactory;
  }

  /**
   * The tenant config is stored under the field name variant.
   */
  public static void setVariant(DrillDownFragment instance, ExternalLinkTenantConfig variant) {
    instance.variant = variant;
  }
}
