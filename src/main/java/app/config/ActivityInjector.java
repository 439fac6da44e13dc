/*
 * Static setters that write each dependency straight into a package-private field of BaseActivity,
 * one field per method. BaseActivity uses broadcastManager and tracker in onCreate without a null
 * check, and broadcastManager again in onDestroy, so these setters must run from the subclass's
 * inject() before those calls.
 */
package app.config;

import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.tracking.TrackingDispatcher;
import app.platform.AlertDialogProvider;
import app.platform.BroadcastSender;

public final class ActivityInjector {
    /**
     * The AlertDialogProvider goes into the field named analyticsHelper; each method is named
     * after its field, not after the type it receives.
     */
    public static void injectAnalyticsHelper(BaseActivity baseActivity, AlertDialogProvider alertDialogProvider) {
        baseActivity.analyticsHelper = alertDialogProvider;
    }
    public static void injectBroadcastManager(BaseActivity baseActivity, BroadcastSender broadcastSender) {
        baseActivity.broadcastManager = broadcastSender;
    }
    /**
     * Both BroadcastSender fields take the same type: onStart and onStop use receiverRegistrar,
     * while onCreate and onDestroy use broadcastManager, so one instance may be passed to both
     * setters.
     */
    public static void injectReceiverRegistrar(BaseActivity baseActivity, BroadcastSender broadcastSender) {
        baseActivity.receiverRegistrar = broadcastSender;
    }
    public static void injectTracker(BaseActivity baseActivity, TrackingDispatcher trackingDispatcher) {
        baseActivity.tracker = trackingDispatcher;
    }
    public static void injectApiService(BaseActivity baseActivity, WatchManager watchManager) {
        baseActivity.apiService = watchManager;
    }
}
