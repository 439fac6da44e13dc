/*
 * Static setters that assign each injected dependency to App, one per method; injectErrorHandler
 * alone goes through App.setErrorHandler instead of a direct field write. Each call overwrites
 * whatever was assigned before, with no null check, so the caller decides order and completeness.
 */
package app.config;

import connectivity.ConnectivityProvider;

import com.lanvonex.android.coremodule.util.AppLogger;
import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.core.tracking.TrackingDispatcher;

import rxerrors.RxErrorHandlerInstaller;
import featureflags.FeatureFlagManager;
import config2.ConfigValues;
import app.tcf.TcfEnabled;

public final class DependencyInjector {
    public static void injectAppPreferences(App app, AppPreferences appPreferences) {
        app.appPreferences = appPreferences;
    }
    public static void injectConnectivityProvider(App app, ConnectivityProvider connectivityProvider) {
        app.connectivityProvider = connectivityProvider;
    }
    /**
     * The CompositeLogger becomes App's logger field, separate from the AppLogger handed to
     * injectErrorHandler.
     */
    public static void injectLogger(App app, CompositeLogger compositeLogger) {
        app.logger = compositeLogger;
    }
    public static void injectConfigValues(App app, ConfigValues configValues) {
        app.configValues = configValues;
    }
    public static void injectFeatureFlagManager(App app, FeatureFlagManager featureFlagManager) {
        app.featureFlagManager = featureFlagManager;
    }
    public static void injectRxErrorHandlerInstaller(App app, RxErrorHandlerInstaller rxErrorHandlerInstaller) {
        app.rxErrorHandlerInstaller = rxErrorHandlerInstaller;
    }
    public static void injectErrorHandler(App app, AppLogger appLogger) {
        // Goes through a setter, so whatever App.setErrorHandler does beyond storing the logger
        // also runs here.
        app.setErrorHandler(appLogger);
    }
    public static void injectTcfEnabled(App app, TcfEnabled tcfEnabled) {
        app.tcfEnabled = tcfEnabled;
    }
    public static void injectAppStartTracker(App app, app.media.AppStartTracker appStartTracker) {
        app.appStartTracker = appStartTracker;
    }

    public static void injectTrackingDispatcher(App app, TrackingDispatcher trackingDispatcher) {
        app.trackingDispatcher = trackingDispatcher;
    }
    public static void injectExternalLinkTenantConfig(App app, ExternalLinkTenantConfig externalLinkTenantConfig) {
        app.externalLinkTenantConfig = externalLinkTenantConfig;
    }
}
