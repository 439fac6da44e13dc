/*
 * Static setters that each write one injected dependency into a package-visible field of
 * HubFragment. None of them checks its argument, so a null is stored as given, and the calls are
 * independent, so they may run in any order. Several method names do not follow the field or type
 * they write, so match each setter by its parameter type: setRouter takes the HubPresenter and
 * setPreferences takes the EvsaNoManager.
 */
package com.lanvonex.mobile.components.hub;

import app.ui.SnackBarProvider;
import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.launcher.AppLauncher;
import app.platform.AlertDialogProvider;
import app.platform.BroadcastSender;
import com.lanvonex.core.component.hub.HubPresenter;
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberPresenter;
import com.lanvonex.core.tracking.CollectionTrackingFactory;
import com.lanvonex.core.tracking.TrackingDispatcher;
import app.evsano.EvsaNoManager;

public final class HubFieldSetters {
  public static void setListener(HubFragment instance, HubItemViewHolderFactory listener) {
    instance.hubItemViewHolderFactory = listener;
  }

  public static void setRouter(HubFragment instance, HubPresenter router) {
    instance.hubPresenter = router;
  }

  public static void setLoader(HubFragment instance,
      BroadcastSender localBroadcastManagerProvider) {
    instance.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  /**
   * Writes the AppLauncher into packageManagerWrapper; no analytics object is passed here.
   */
  public static void setAnalytics(HubFragment instance, AppLauncher packageManagerWrapper) {
    instance.packageManagerWrapper = packageManagerWrapper;
  }

  /**
   * Writes the AlertDialogProvider, not a navigator.
   */
  public static void setNavigator(HubFragment instance, AlertDialogProvider alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void setPreferences(HubFragment instance, EvsaNoManager evsaNoManager) {
    instance.evsaNoManager = evsaNoManager;
  }

  /**
   * Writes the AppPreferences into appPrefs; nothing here concerns a page tracker.
   */
  public static void setPageTracker(HubFragment instance, AppPreferences appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void setRecordingNumber(HubFragment instance,
      RecordingNumberPresenter recordingNumberViewPresenter) {
    instance.recordingNumberViewPresenter = recordingNumberViewPresenter;
  }

  /**
   * Writes the SnackBarProvider; nothing here monitors the network.
   */
  public static void setNetworkMonitor(HubFragment instance, SnackBarProvider snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void setTrackingEvents(HubFragment instance, TrackingDispatcher trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void setTrackingScreens(HubFragment instance,
      CollectionTrackingFactory trackingLabelFactory) {
    instance.trackingLabelFactory = trackingLabelFactory;
  }

  /**
   * Writes the ExternalLinkTenantConfig into the field variant.
   */
  public static void setSessionHolder(HubFragment instance, ExternalLinkTenantConfig variant) {
    instance.variant = variant;
  }
}
