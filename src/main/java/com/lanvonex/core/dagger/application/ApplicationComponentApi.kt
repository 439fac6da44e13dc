/*
 * Declares the application-level dependency set as an interface. Each val is a read-only accessor
 * for one dependency, and the three inject methods fill the fields of an App, a VpView or a
 * ZapiService. Its types match what the provider classes in this package return, such as
 * ExternalLinkTenantConfig from VariantModule and ZTracker from TrackerModule. Whether an accessor
 * hands out the same instance on every read depends on the implementing component.
 */
package com.lanvonex.core.dagger.application

import android.app.Application
import android.content.ContentResolver
import android.content.res.Resources
import androidx.work.WorkManager
import app.config.App
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.config.LocalStore
import app.media.ProgramDateFormatter
import app.media.PurchaseJsonBuilder
import app.media.SsoLoginController
import app.pin.PinInputHolder
import app.platform.BroadcastSender
import app.platform.LocaleProvider
import app.platform.StringProvider
import app.platform.ToastFactory
import api.WatchApi
import connectivity.ConnectivityProvider
import tracking.BridgeTracker
import common.AppInfo
import config2.ConfigValues
import cast.CastStateProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.CompositeLogger
import com.lanvonex.android.coremodule.util.PlayServicesChecker
import ixrero.CastComponent
import com.lanvonex.core.component.external.ExternalContentApi
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository
import com.lanvonex.core.component.language.LanguageManager
import com.lanvonex.core.component.progress.repository.OsdProgressRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.component.recording.RecordingViewStateProvider
import com.lanvonex.core.component.recording.SeriesSummaryHolder
import com.lanvonex.core.contentaggregation.AdRequestBuilderProvider
import com.lanvonex.core.epg.DbEpgDataSource
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.epg.ZapiEpgDataSource
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.player.LanvonexPlayerControl
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.provider.ProgramInfoSubject
import com.lanvonex.core.service.ZapiService
import com.lanvonex.core.service.retrofit.SessionRepository
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.views.VpView
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager
import tracker.ZTracker
import feature.flags.AdMarkersEnabledResolver
import feature.flags.Gt12AdMarkerEligibility
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTracker
import zapi.ZapiClient
import featureflags.FeatureFlagManager
import retrofit2.Retrofit
import app.evsano.EvsaNoManager
import app.vod.VodZapiInterface
import download.DownloadDataSourceProvider

interface ApplicationComponentApi {
    val localeProvider: LocaleProvider
    /**
     * The tenant configuration; TrackingProvider reads its isTrackingEnabled flag to pick between
     * real and no-op tracking.
     */
    val variant: ExternalLinkTenantConfig
    /**
     * contentProvider returns a ProgramInfoSubject, not an Android ContentProvider, unlike
     * contentResolver below, which is the platform ContentResolver.
     */
    val contentProvider: ProgramInfoSubject
    val zTracker: ZTracker
    val pinInputHolder: PinInputHolder
    val bridgeTracker: BridgeTracker
    val loginService: login.LoginService
    val appPrefs: AppPreferences
    val deviceIdentifier: DeviceIdentifier
    val languageManager: LanguageManager
    val paTracker: PaElvaviaTracker
    val adIdGenerator: AdIdGenerator
    /**
     * These methods fill fields of an object that already exists, and those fields stay unset
     * until the matching call runs, so the call must come before the fields are read.
     */
    fun inject(app: App)
    fun inject(view: VpView)
    fun inject(service: ZapiService)
    val compositeLogger: CompositeLogger
    val castStateProvider: CastStateProvider
    val connectivityProvider: ConnectivityProvider
    val castComponent: CastComponent
    val playServicesChecker: PlayServicesChecker
    val localStore: LocalStore
    val resources: Resources
    val toastFactory: ToastFactory
    val broadcastSender: BroadcastSender
    val retrofitZapiService: ZapiService2
    val watchManager: WatchManager
    val retrofit: Retrofit
    val androidOsProvider: AndroidOsProvider
    val externalContentApi: ExternalContentApi
    val sessionRepository: SessionRepository
    val vodZapiInterface: VodZapiInterface
    val watchApi: WatchApi
    val stringProvider: StringProvider
    val programDateFormatter: ProgramDateFormatter
    val ssoLoginController: SsoLoginController
    val purchaseJsonBuilder: PurchaseJsonBuilder
    val adMarkersEnabledResolver: AdMarkersEnabledResolver
    val gt12AdMarkerEligibility: Gt12AdMarkerEligibility
    val featureFlagManager: FeatureFlagManager
    val appInfo: AppInfo
    val evsaNoManager: EvsaNoManager
    val zapiClient: ZapiClient
    val downloadDataSourceProvider: DownloadDataSourceProvider
    val application: Application
    /**
     * Three EPG accessors have names that do not follow their types: epgRepo is an EpgRepository,
     * epgUseCase is a ZapiEpgDataSource and epgRepository is a DbEpgDataSource, so choose by type
     * when adding a consumer.
     */
    val epgRepo: EpgRepository
    val epgUseCase: ZapiEpgDataSource
    val workManager: WorkManager
    val epgRepository: DbEpgDataSource
    val offlineMetadataRepository: OfflineMetadataRepository
    val playerDevice: PlaybackCapabilitiesManager
    val lanvonexPlayerControl: LanvonexPlayerControl
    val trackingDispatcher: TrackingDispatcher
    val pendingTracking: PendingTracking
    val watchlistRepository: VodWatchListRepository
    /**
     * recordingRepository returns a RecordingDataSource, while localRecordingStore returns a
     * LocalRecordingRepository, so here too the name is no guide to the type.
     */
    val recordingRepository: RecordingDataSource
    val recordingViewStateProvider: RecordingViewStateProvider
    val seriesSummaryHolder: SeriesSummaryHolder
    val vodStatus: VodStatusRepository
    val localRecordingStore: LocalRecordingRepository
    val progressRepository: ProgressRepository
    val osdProgressRepository: OsdProgressRepository
    val contentResolver: ContentResolver
    /**
     * This is the ConfigValues type that TrackerModule, TrackingProvider and VariantModule take as
     * devSettingsHelper. Its flags decide the tracker logger and whether tracking is sent, and
     * VariantModule writes the tenant label into it.
     */
    val devSettingsHelper: ConfigValues
    /**
     * Named contentAggregation, but the type it returns is AdRequestBuilderProvider.
     */
    val contentAggregation: AdRequestBuilderProvider
}
