/*
 * Fetches a non-linear pause ad after a delay, shows its image on an attached view and reports
 * tracking events. loadPauseAd drives the flow: requestPauseAd waits, rewrites the ad URL's
 * date-time parameter and downloads the ad, the body is parsed on the io scheduler, and
 * onPauseAdLoaded shows the image and starts timed tracking. The load and every timer live in
 * compositeDisposable, so flushClosedEvent, called by detachView and by each new load, cancels
 * them and sends the stored closed-tracking URL once. AdTrackingPrefs keeps the last reported ad
 * id and type across calls, so the pause tracking event is not repeated.
 */
package com.lanvonex.core.views.ads

import android.net.UrlQuerySanitizer
import androidx.annotation.VisibleForTesting
import com.lanvonex.core.model.rap.AdTrackingEvent
import com.lanvonex.core.model.rap.NonLinearAd
import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.service.retrofit.UrlDownloadService
import com.lanvonex.core.views.PauseAd
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.media.subscribeWithErrorLog
import common.Logger
import okhttp3.ResponseBody
import schedulers.RxSchedulers
import strings.StringUtil
import tracker.ZTracker
import app.tracking.events.PauseEvent
import app.tracking.events.AdResponseEvent as PauseTrackingDetailEvent
import app.tracking.events.AdRequestEvent as PauseTrackingEvent
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class PauseAdPresenter constructor(
    val rapInterface: UrlDownloadService,
    val gt12VastParser: NonLinearAdParser,
    val zTracker: ZTracker,
    val adIdProvider: AdIdGenerator,
    private val adTrackingPrefs: AdTrackingPrefs,
) {
    /**
     * Holds the load subscription and all pending timers; clear() cancels them but leaves the
     * container usable for the next load.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private var pauseAdView: PauseAdView2? = null
    /**
     * First Closed tracking event of the shown ad, kept until flushClosedEvent sends it; null when
     * nothing is shown or it was already sent.
     */
    private var closedEvent: AdTrackingEvent.Closed? = null

    private fun onPauseAdLoaded(ad: NonLinearAd, channelId: String, programId: Long) {

        val url = ad.adsImage.url
        // An ad without an image URL shows nothing and starts no timers, and closedEvent stays
        // null because loadPauseAd flushed it before the request.
        if (!isEmptyUrl(url)) {
            pauseAdView?.showImage(url)
            pauseAdView?.showPauseAd()
            // A null error marks this as a successful display in the tracked response event.
            sendPauseTracking(programId, channelId, null)
            sendProgramEvent(programId, channelId)
            scheduleProgramViewEvent(programId, channelId)

            val trackingEvents = ad.trackingEvents
            trackingEvents.asSequence()
                .filterIsInstance<AdTrackingEvent.TimedDisplay>()
                .forEach { t -> scheduleTimedDisplay(t) }

            closedEvent = trackingEvents
                .filterIsInstance<AdTrackingEvent.Closed>()
                .firstOrNull()
        }
    }

    private fun isEmptyUrl(url: String) = StringUtil.isEmpty(url)

    private fun sendPauseEvent(programId: Long, channelId: String, errorMessage: String?) {
        sendPauseTracking(programId, channelId, errorMessage)
    }

    private fun sendClosedEvent(closedEvent: AdTrackingEvent.Closed) {
        // This subscription is not added to compositeDisposable, so the clear() that follows in
        // flushClosedEvent does not cancel it.
        rapInterface.downloadUrl(closedEvent.url)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .ignoreElement()
            .subscribeWithErrorLog()
    }

    private fun scheduleTimedDisplay(timedDisplay: AdTrackingEvent.TimedDisplay) {
        // Waits the event's seconds before requesting its URL; clearing compositeDisposable before
        // then drops the request.
        io.reactivex.Single.timer(timedDisplay.seconds, TimeUnit.SECONDS)
            .flatMap { rapInterface.downloadUrl(timedDisplay.url) }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .ignoreElement()
            .subscribeWithErrorLog()
            .addTo(compositeDisposable)
    }

    private fun sendPauseViewEvent(programId: Long, channelId: String) {
        zTracker.track(PauseTrackingEvent(programId.toString(), channelId, adIdProvider.getAdId(), "pause"))
    }

    @VisibleForTesting
    fun requestPauseAd(
        pauseAd: PauseAd,
        channelId: String,
        programId: Long,
        programStartInMillis: Long,
        progressInMillis: Long
    ): io.reactivex.Single<ResponseBody> {
        // Delays the request by the priority in seconds, so priority 3 waits 3 s, and the view
        // event is tracked only when that timer fires.
        return io.reactivex.Single.timer(pauseAd.priority.toLong(), TimeUnit.SECONDS)
            .subscribeOn(RxSchedulers.io())
            .flatMap {
                sendPauseViewEvent(programId, channelId)
                val originalDateTime = UrlQuerySanitizer(pauseAd.pauseAdUrl).getValue("Originaldatetime")
                val originalDateTimeEncoded = originalDateTime?.let { URLEncoder.encode(it, "utf-8") }
                val updatedDateTimeEncoded = URLEncoder.encode(formatUpdatedDateTime(programStartInMillis, progressInMillis), "utf-8")
                // Swaps the encoded Originaldatetime value in the raw URL for the playback moment;
                // start 1,000,000 ms plus progress 30,000 ms gives 1970-01-01T00:17:10Z, encoded
                // as 1970-01-01T00%3A17%3A10Z. Without that parameter the URL is used unchanged.
                val url = if (originalDateTimeEncoded.isNullOrEmpty()) pauseAd.pauseAdUrl else pauseAd.pauseAdUrl.replace(originalDateTimeEncoded, updatedDateTimeEncoded)
                rapInterface.downloadUrl(url)
            }
    }

    private fun formatUpdatedDateTime(programStartInMillis: Long, progressInMillis: Long): String {
        val updatedDateTime = programStartInMillis + progressInMillis
        // If formatting fails, the empty string returned here is what gets encoded into the URL.
        return try {
            val format = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US
            )
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.format(updatedDateTime)
        } catch (e: Exception) {
            Logger.error("PauseAdPresenter", e.message)
            ""
        }
    }

    private fun sendPauseTracking(programId: Long?, channelId: String, errorMessage: String?) {
        val adId = adIdProvider.getAdId()
        // Tracks only when the ad id or the type differs from the last saved pair, so repeated
        // displays for the same ad id report once; loadPauseAd clears the pair before each load.
        if (adId != adTrackingPrefs.getLastReportedAdId() || "pause" != adTrackingPrefs.getLastReportedAdType()) {
            zTracker.track(
                PauseTrackingDetailEvent(
                    programId.toString(),
                    channelId,
                    adIdProvider.getAdId(),
                    "pause",
                    adResponseLength = null,
                    responseError = errorMessage
                )
            )
            adTrackingPrefs.saveLastReportedAd(adId, "pause")
        }
    }

    /**
     * Send the [PauseEvent.AdPause10SecEvent] event
     * once the ad pause has been in effect for more then 10 seconds.
     * This event is only send if the ad pause was not interupted in between the 10 secs
     */
    private fun scheduleProgramViewEvent(programId: Long, channelId: String) {
        // flushClosedEvent cancels this timer through compositeDisposable.clear(), which keeps an
        // interrupted pause from reporting.
        io.reactivex.Single.timer(10, TimeUnit.SECONDS)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribeWithErrorLog { zTracker.track(PauseEvent.AdPause10SecEvent(programId, channelId, adIdProvider.getAdId())) }
            .addTo(compositeDisposable)
    }

    private fun sendProgramEvent(programId: Long, channelId: String) {
        zTracker.track(PauseEvent.AdPauseDisplayEvent(programId, channelId, adIdProvider.getAdId()))
    }

    /**
     * The closed URL is sent before clear(), and closedEvent is nulled so a second flush sends
     * nothing.
     */
    fun flushClosedEvent() {
        closedEvent?.let { sendClosedEvent(it) }
        closedEvent = null
        compositeDisposable.clear()
    }

    fun attachView(view: PauseAdView2) {
        this.pauseAdView = view
    }

    fun detachView() {
        this.pauseAdView = null
        // Detaching also cancels any pending load and timers and sends the closed tracking of the
        // ad that was shown.
        flushClosedEvent()
    }

    interface PauseAdView2 {
        fun showPauseAd()
        fun showImage(url: String)
    }

    fun loadPauseAd(
        pauseAd: PauseAd,
        channelId: String,
        programId: Long,
        programStartInMillis: Long,
        progressInMillis: Long
    ) {
        // Loads only while a view is attached and the ad URL is non-empty; otherwise the earlier
        // ad state is left untouched.
        if (pauseAdView != null && pauseAd.pauseAdUrl.isNotEmpty()) {
            flushClosedEvent()
            // Resets deduplication so the first pause tracking of this load is always sent.
            adTrackingPrefs.clearAdTracking()
            requestPauseAd(pauseAd, channelId, programId, programStartInMillis, progressInMillis)
                .subscribeOn(RxSchedulers.io())
                .map { gt12VastParser.parse(it.string()) }
                .observeOn(RxSchedulers.mainThread())
                .subscribeBy(
                    { sendPauseEvent(programId, channelId, "internal code " + it.message) },
                    { onPauseAdLoaded(it, channelId, programId) }
                )
                .addTo(compositeDisposable)
        }
    }
}
