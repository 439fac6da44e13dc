package app.config;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvonex.android.coremodule.util.AppLogger;
import com.lanvonex.android.coremodule.util.CompositeLogger;
import com.lanvonex.core.dagger.application.ApplicationComponent;
import com.lanvonex.core.tracking.TrackingDispatcher;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.tcf.TcfEnabled;
import config2.ConfigValues;
import connectivity.ConnectivityProvider;
import featureflags.FeatureFlagManager;
import rxerrors.RxErrorHandlerInstaller;
import z9.ContextWrapperFactory;

/**
 * The application base: the subclass builds the application graph in inject(), which fills the
 * fields below (DependencyInjector) and hands over the component; onCreate starts the image loader
 * (Fresco, for the image views) and the cookie sync that the session cookie is written through
 * before that, and then connects the crash
 * loggers and the Rx error handler. A crash is kept in the preferences for the next start.
 */
public abstract class App extends Application implements ContextWrapperFactory, Configuration.Provider {

    AppPreferences appPreferences;
    ConnectivityProvider connectivityProvider;
    CompositeLogger logger;
    ConfigValues configValues;
    FeatureFlagManager featureFlagManager;
    RxErrorHandlerInstaller rxErrorHandlerInstaller;
    TcfEnabled tcfEnabled;
    TrackingDispatcher trackingDispatcher;
    ActivityLifecycleCallbacks appStartTracker;
    protected ExternalLinkTenantConfig externalLinkTenantConfig;

    private AppLogger errorHandler;
    private ApplicationComponent applicationComponent;

    /**
     * The context the application (and each activity, through wrap) runs in; null keeps the base.
     */
    @Nullable
    protected abstract ContextWrapper wrapBaseContext(Context base);

    /**
     * Builds the application graph and injects this application.
     */
    protected abstract void inject();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(wrap(base));
    }

    @Override
    public Context wrap(Context context) {
        ContextWrapper wrapper = wrapBaseContext(context);
        return wrapper != null ? wrapper : context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        CookieSyncManager.createInstance(this);
        inject();
        registerActivityLifecycleCallbacks(appStartTracker);
        errorHandler.setCrashManager(logger);
        rxErrorHandlerInstaller.install();
        keepCrashes();
    }

    void setErrorHandler(AppLogger appLogger) {
        this.errorHandler = appLogger;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void setApplicationComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    /**
     * What the activity graph is built on.
     */
    public ApplicationComponent getDependencies() {
        return applicationComponent;
    }

    /**
     * WorkManager is started on demand with this configuration (no startup provider runs it).
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Stores the stack trace of an uncaught exception before the previous handler ends the
     * process; the exit reason resolvers read it at the next start.
     */
    private void keepCrashes() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            appPreferences.setCachedCrashMessage(trace.toString());
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
