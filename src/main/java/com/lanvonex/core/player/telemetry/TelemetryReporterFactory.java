/*
 * Creates TelemetryReporter objects for dependency injection out of nine providers. get() draws
 * one value from each provider per call and hands them to newInstance, which builds a new
 * reporter. newInstance can also be called directly when the values are already at hand. The
 * factory keeps no reporter of its own, so whether instances are shared depends on how the factory
 * is used.
 */
package com.lanvonex.core.player.telemetry;

import android.content.Context;

import androidx.work.WorkManager;

import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.VersionProvider;

import app.config.ExternalLinkTenantConfig;
import app.platform.Clock;

public final class TelemetryReporterFactory implements dagger.internal.Factory<TelemetryReporter> {
  private final javax.inject.Provider<Context> contextProvider;

  /**
   * Supplies the VersionProvider, the second constructor argument.
   */
  private final javax.inject.Provider<VersionProvider> sessionProvider;

  private final javax.inject.Provider<com.lanvonex.android.coremodule.util.AndroidOsProvider> utilProvider;

  private final javax.inject.Provider<DeviceIdentifier> deviceIdProvider;

  /**
   * Supplies the ExternalLinkTenantConfig, passed fifth.
   */
  private final javax.inject.Provider<ExternalLinkTenantConfig> settingsProvider;

  /**
   * Supplies the Clock, passed sixth.
   */
  private final javax.inject.Provider<Clock> appInfoProvider;

  private final javax.inject.Provider<WorkManager> workManagerProvider;

  private final javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider;

  /**
   * Supplies the ConnectivityProvider, passed last.
   */
  private final javax.inject.Provider<connectivity.ConnectivityProvider> prefsProvider;

  public TelemetryReporterFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VersionProvider> sessionProvider,
      javax.inject.Provider<com.lanvonex.android.coremodule.util.AndroidOsProvider> utilProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdProvider, javax.inject.Provider<ExternalLinkTenantConfig> settingsProvider,
      javax.inject.Provider<Clock> appInfoProvider, javax.inject.Provider<WorkManager> workManagerProvider,
      javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
      javax.inject.Provider<connectivity.ConnectivityProvider> prefsProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.utilProvider = utilProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.settingsProvider = settingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.workManagerProvider = workManagerProvider;
    this.trackerProvider = trackerProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Only stores the providers, and none of them is read until get() runs.
   */
  public static TelemetryReporterFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VersionProvider> sessionProvider,
      javax.inject.Provider<com.lanvonex.android.coremodule.util.AndroidOsProvider> utilProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdProvider, javax.inject.Provider<ExternalLinkTenantConfig> settingsProvider,
      javax.inject.Provider<Clock> appInfoProvider, javax.inject.Provider<WorkManager> workManagerProvider,
      javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
      javax.inject.Provider<connectivity.ConnectivityProvider> prefsProvider) {
    return new TelemetryReporterFactory(contextProvider, sessionProvider, utilProvider, deviceIdProvider, settingsProvider, appInfoProvider, workManagerProvider, trackerProvider, prefsProvider);
  }

  /**
   * Arguments go straight to the TelemetryReporter constructor in the same order, with the
   * ExternalLinkTenantConfig fifth as the variant.
   */
  public static TelemetryReporter newInstance(Context context, VersionProvider versionProvider,
      com.lanvonex.android.coremodule.util.AndroidOsProvider androidOsProvider,
      DeviceIdentifier deviceIdentifier, ExternalLinkTenantConfig variant, Clock clock, WorkManager workManager,
      app.evsano.EvsaNoManager evsaNoManager, connectivity.ConnectivityProvider connectivityProvider) {
    return new TelemetryReporter(context, versionProvider, androidOsProvider, deviceIdentifier, variant, clock, workManager, evsaNoManager, connectivityProvider);
  }

  @Override
  public TelemetryReporter get() {
    // Each call reads all nine providers in argument order and builds a new reporter. An exception
    // from any provider stops construction, and no reporter is returned.
    return newInstance(contextProvider.get(), sessionProvider.get(), utilProvider.get(), deviceIdProvider.get(), settingsProvider.get(), appInfoProvider.get(), workManagerProvider.get(), trackerProvider.get(), prefsProvider.get());
  }
}
