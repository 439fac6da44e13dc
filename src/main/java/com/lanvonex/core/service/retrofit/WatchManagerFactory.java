/*
 * Builds WatchManager instances for dependency injection. The factory holds one Provider per
 * WatchManager dependency, and get() resolves all fourteen at call time and hands them to
 * newInstance, which calls the WatchManager constructor. create() is a static way to build the
 * factory, and newInstance() is a static way to build a WatchManager from dependencies that are
 * already resolved. The argument order in every method follows the WatchManager constructor:
 * repository, player settings, channel data factory, tracking, reporters, error handling,
 * timeshift factories, command invoker, interaction tracker, playable repository and PIN holder.
 */
package com.lanvonex.core.service.retrofit;

import app.command.CommandInvoker;
import app.pin.PinInputHolder;
import app.settings.PlayerSettings;
import app.watch.source.TimeshiftPlayable;
import app.watch.source.TimeshiftSource;

import com.lanvonex.core.player.StreamStartupTimeReporter;
import com.lanvonex.core.player.telemetry.TelemetryReporter;
import com.lanvonex.core.player.tracking.InteractionTracker;
import com.lanvonex.core.tracking.TrackingDispatcher;

import factory.Channel2;

import playback.PlayableRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import zapi.ZapiExceptionFactory;

/**
 * Implements Dagger's Factory, so an injector can call get() whenever it needs a WatchManager.
 */
public final class WatchManagerFactory implements Factory<WatchManager> {
    private final Provider<SessionRepository> zapiClientProvider;
    private final Provider<PlayerSettings> timeshiftProvider;
    /**
     * Receives the constructor parameter ChannelDataFactoryProvider and is passed to newInstance
     * in the third position, which is WatchManager's channelDataFactory.
     */
    private final Provider<Channel2.ChannelDataFactory> streamResolverFactoryProvider;
    private final Provider<TrackingDispatcher> trackerProvider;
    private final Provider<StreamStartupTimeReporter> playerReporterProvider;
    private final Provider<TelemetryReporter> telemetryProvider;
    private final Provider<ZapiErrorHandler> errorReporterProvider;
    private final Provider<ZapiExceptionFactory> zapiExceptionMapperProvider;
    private final Provider<TimeshiftSource.TimeshiftSourceFactory> intentFactoryProvider;
    /**
     * Supplies the factory that applyStream in WatchManager uses to turn a live playable into a
     * timeshift playable once registration succeeds.
     */
    private final Provider<TimeshiftPlayable.TimeshiftPlayableFactory>
            watchStreamFactoryProvider;
    /**
     * WatchManager runs this command after the fifth consecutive zapi code 3 in its watch retry
     * chain.
     */
    private final Provider<CommandInvoker> appRestarterProvider;
    private final Provider<InteractionTracker> playerTrackingProvider;
    private final Provider<PlayableRepository> playableRepositoryProvider;
    private final Provider<PinInputHolder> sessionTimerProvider;

    /**
     * Only stores the providers and calls get() on none of them, so no dependency is resolved
     * until get() runs.
     */
    public WatchManagerFactory(
            Provider<SessionRepository> zapiClientProvider,
            Provider<PlayerSettings> timeshiftProvider,
            Provider<Channel2.ChannelDataFactory> ChannelDataFactoryProvider,
            Provider<TrackingDispatcher> trackerProvider,
            Provider<StreamStartupTimeReporter> streamStartupTimeReporterProvider,
            Provider<TelemetryReporter> telemetryReporterProvider,
            Provider<ZapiErrorHandler> errorReporterProvider,
            Provider<ZapiExceptionFactory> zapiExceptionMapperProvider,
            Provider<TimeshiftSource.TimeshiftSourceFactory> intentFactoryProvider,
            Provider<TimeshiftPlayable.TimeshiftPlayableFactory> watchStreamFactoryProvider,
            Provider<CommandInvoker> appRestarterProvider,
            Provider<InteractionTracker> playerTrackingProvider,
            Provider<PlayableRepository> playableRepositoryProvider,
            Provider<PinInputHolder> sessionTimerProvider) {
        this.zapiClientProvider = zapiClientProvider;
        this.timeshiftProvider = timeshiftProvider;
        this.streamResolverFactoryProvider = ChannelDataFactoryProvider;
        this.trackerProvider = trackerProvider;
        this.playerReporterProvider = streamStartupTimeReporterProvider;
        this.telemetryProvider = telemetryReporterProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.zapiExceptionMapperProvider = zapiExceptionMapperProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.watchStreamFactoryProvider = watchStreamFactoryProvider;
        this.appRestarterProvider = appRestarterProvider;
        this.playerTrackingProvider = playerTrackingProvider;
        this.playableRepositoryProvider = playableRepositoryProvider;
        this.sessionTimerProvider = sessionTimerProvider;
    }

    /**
     * Each call reads every provider again and always ends in a new WatchManager, so playable,
     * listener and timeshift state in one instance is never seen by another.
     */
    @Override
    public WatchManager get() {
        // Arguments are passed positionally; reordering them here without changing newInstance and
        // the WatchManager constructor would hand a dependency to the wrong parameter.
        return newInstance(
                zapiClientProvider.get(),
                timeshiftProvider.get(),
                streamResolverFactoryProvider.get(),
                trackerProvider.get(),
                playerReporterProvider.get(),
                telemetryProvider.get(),
                errorReporterProvider.get(),
                zapiExceptionMapperProvider.get(),
                intentFactoryProvider.get(),
                watchStreamFactoryProvider.get(),
                appRestarterProvider.get(),
                playerTrackingProvider.get(),
                playableRepositoryProvider.get(),
                sessionTimerProvider.get());
    }

    /**
     * Equivalent to calling the constructor with the same fourteen providers in the same order.
     */
    public static WatchManagerFactory create(
            Provider<SessionRepository> zapiClientProvider,
            Provider<PlayerSettings> timeshiftProvider,
            Provider<Channel2.ChannelDataFactory> ChannelDataFactoryProvider,
            Provider<TrackingDispatcher> trackerProvider,
            Provider<StreamStartupTimeReporter> streamStartupTimeReporterProvider,
            Provider<TelemetryReporter> telemetryReporterProvider,
            Provider<ZapiErrorHandler> errorReporterProvider,
            Provider<ZapiExceptionFactory> zapiExceptionMapperProvider,
            Provider<TimeshiftSource.TimeshiftSourceFactory> intentFactoryProvider,
            Provider<TimeshiftPlayable.TimeshiftPlayableFactory> watchStreamFactoryProvider,
            Provider<CommandInvoker> appRestarterProvider,
            Provider<InteractionTracker> playerTrackingProvider,
            Provider<PlayableRepository> playableRepositoryProvider,
            Provider<PinInputHolder> sessionTimerProvider) {
        // The factory is returned unused, and it resolves nothing until get() is called.
        return new WatchManagerFactory(
                zapiClientProvider,
                timeshiftProvider,
                ChannelDataFactoryProvider,
                trackerProvider,
                streamStartupTimeReporterProvider,
                telemetryReporterProvider,
                errorReporterProvider,
                zapiExceptionMapperProvider,
                intentFactoryProvider,
                watchStreamFactoryProvider,
                appRestarterProvider,
                playerTrackingProvider,
                playableRepositoryProvider,
                sessionTimerProvider);
    }

    /**
     * Skips the providers entirely, so a caller that already holds instances can build a
     * WatchManager directly, as get() does after resolving them.
     */
    public static WatchManager newInstance(
            SessionRepository zapiClient,
            PlayerSettings timeshift,
            Channel2.ChannelDataFactory streamResolverFactory,
            TrackingDispatcher tracker,
            StreamStartupTimeReporter playerReporter,
            TelemetryReporter telemetryReporter,
            ZapiErrorHandler errorReporter,
            ZapiExceptionFactory zapiExceptionMapper,
            TimeshiftSource.TimeshiftSourceFactory intentFactory,
            TimeshiftPlayable.TimeshiftPlayableFactory watchStreamFactory,
            CommandInvoker appRestarter,
            InteractionTracker playerTracking,
            PlayableRepository playableRepository,
            PinInputHolder sessionTimer) {
        // Besides storing these fourteen values, the WatchManager constructor also creates its own
        // main-looper Handler and a copy-on-write listener set, so neither has to be supplied
        // here.
        return new WatchManager(
                zapiClient,
                timeshift,
                streamResolverFactory,
                tracker,
                playerReporter,
                telemetryReporter,
                errorReporter,
                zapiExceptionMapper,
                intentFactory,
                watchStreamFactory,
                appRestarter,
                playerTracking,
                playableRepository,
                sessionTimer);
    }
}
