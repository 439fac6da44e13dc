/*
 * Declares the application-wide dependencies that a component built on top of it can read, one
 * getter each. These cover Android handles such as the context, application, resources, package
 * and work managers, content resolver and layout inflater. They also cover network and session
 * access, repositories for EPG, recordings, VOD status, watch list and progress, tracking, and UI
 * helpers for toasts, dialogs, cast and PIN input. The interface holds no state and needs no call
 * order. Which instance each getter returns, and whether repeated calls share it, is decided by
 * the implementing class.
 */
package app.di.module

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.LayoutInflater
import androidx.work.WorkManager
import feature.flags.Gt12AdMarkerEligibility
import app.config.AppPreferences
import app.config.LocalStore
import app.config.ExternalLinkTenantConfig as Variant
import app.media.ProgramAvailabilityChecker
import app.media.ProgramDateFormatter
import app.media.PurchaseJsonBuilder
import app.media.SsoLoginController
import app.pin.PinInputHolder
import app.platform.AlertDialogProvider
import app.platform.BroadcastSender
import app.platform.LocaleProvider
import app.platform.ToastFactory
import app.vod.VodZapiInterface
import api.WatchApi
import common.AppInfo
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.language.LanguageNamesRepository
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.component.recording.RecordingViewStateProvider
import com.lanvonex.core.component.recording.SeriesSummaryHolder
import com.lanvonex.core.component.external.ExternalContentApi
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.contentaggregation.AdRequestBuilderProvider
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository
import com.lanvonex.core.player.LanvonexPlayerControl
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.service.retrofit.SessionRepository
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.android.coremodule.util.CompositeLogger
import tracker.ZTracker
import connectivity.ConnectivityProvider
import zapi.ZapiClient
import featureflags.FeatureFlagManager
import download.DownloadDataSourceProvider
import app.evsano.EvsaNoManager

interface CoreComponent {

    fun getWorkManager(): WorkManager

    fun getCastProvider(): CastWrapper

    /**
     * Three network entry points are exposed separately (ZapiService2, VodZapiInterface and
     * ZapiClient), each through its own getter and type.
     */
    fun getZapiService2(): ZapiService2

    /**
     * LocalStore and the AppPreferences from getAppConfig are distinct types, so code must ask for
     * the one it actually reads.
     */
    fun getLocalStore(): LocalStore

    fun getSessionRepository(): SessionRepository

    /**
     * Context and Application come from two getters; code that needs the Application type should
     * use getApplication rather than casting this context.
     */
    fun getContext(): Context

    fun getSeriesSummaryHolder(): SeriesSummaryHolder

    fun getRecordingDataSource(): RecordingDataSource

    fun getEpgRepository(): EpgRepository

    /**
     * Callers of this getter receive an AdRequestBuilderProvider.
     */
    fun getContentAggregation(): AdRequestBuilderProvider

    fun getVodZapiInterface(): VodZapiInterface

    fun getProgressRepository(): ProgressRepository

    fun getVodStatusRepository(): VodStatusRepository

    /**
     * Variant is an import alias for ExternalLinkTenantConfig, the same type AppModule reads for
     * SSO providers and in-app message actions.
     */
    fun getVariant(): Variant

    fun getVodWatchListRepository(): VodWatchListRepository

    fun getWatchManager(): WatchManager

    fun getWatchApi(): WatchApi

    /**
     * The object handed out is an AppInfo, whatever the getter's name.
     */
    fun getAnalyticsTracker(): AppInfo

    fun getBroadcastSender(): BroadcastSender

    fun getCompositeLogger(): CompositeLogger

    fun getConnectivityProvider(): ConnectivityProvider

    fun getContentResolver(): ContentResolver

    fun getZapiClient(): ZapiClient

    /**
     * PendingTracking, TrackingDispatcher and ZTracker each have their own getter, so tracking
     * code asks for the exact type it uses.
     */
    fun getPendingTracking(): PendingTracking

    fun getTrackingDispatcher(): TrackingDispatcher

    fun getZTracker(): ZTracker

    fun getDownloadDataSourceProvider(): DownloadDataSourceProvider

    fun getAdIdGenerator(): AdIdGenerator

    fun getLanvonexPlayerControl(): LanvonexPlayerControl

    fun getRecordingViewStateProvider(): RecordingViewStateProvider

    fun getOfflineMetadataRepository(): OfflineMetadataRepository

    fun getExternalContentApi(): ExternalContentApi

    fun getProgramAvailabilityChecker(): ProgramAvailabilityChecker

    fun getPackageManager(): PackageManager

    /**
     * Callers of this getter receive the LanguageNamesRepository.
     */
    fun getLanguageProvider(): LanguageNamesRepository

    fun getLocalRecordingRepository(): LocalRecordingRepository

    fun getApplication(): Application

    fun getProgramDateFormatter(): ProgramDateFormatter

    /**
     * The Gt12 prefix is part of both the getter's and the type's name.
     */
    fun getGt12AdMarkerEligibility(): Gt12AdMarkerEligibility

    fun getSsoLoginController(): SsoLoginController

    fun getToastFactory(): ToastFactory

    fun getLayoutInflater(): LayoutInflater

    fun getPinInputHolder(): PinInputHolder

    /**
     * Yields a LocaleProvider; the FeatureFlagManager has its own getter below.
     */
    fun getFeatureFlags(): LocaleProvider

    fun getFeatureFlagManager(): FeatureFlagManager

    fun getAppConfig(): AppPreferences

    fun getPurchaseJsonBuilder(): PurchaseJsonBuilder

    fun getResources(): Resources

    fun getAlertDialogProvider(): AlertDialogProvider

    fun getEvsaNoManager(): EvsaNoManager
}
