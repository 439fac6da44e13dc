/*
 * Drives a stream info overlay. Player lifecycle callbacks turn into a status line on the top
 * right, format changes into a field-per-line block on the top left, and a preference stream
 * switches the overlay on and off. Nothing is shown until `attachView` supplies a view.
 * `detachView` drops the view and ends the preference subscription. `bindPlayerControl` registers
 * the presenter for player events.
 */
package com.lanvonex.core.component.player

import androidx.media3.common.Format
import app.config.AppPreferences
import app.platform.LocaleProvider
import schedulers.SchedulerProvider
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlaybackFormatListener
import com.lanvonex.core.provider.VersionProvider
import io.reactivex.disposables.Disposable
import player.PlayerController
import player.PlayerEventListener

class StreamInfoOverlayPresenter(
    private val appPrefs: AppPreferences,
    localeProvider: LocaleProvider,
    exoPlayerVersionProvider: VersionProvider
) : PlayerEventListener, PlaybackFormatListener {

    interface InfoView {
        fun setTopLeftText(text: CharSequence)
        fun setTopRightText(text: CharSequence)
        fun setInfoViewsVisible(visible: Boolean)
    }

    /**
     * Built once at construction from the player version and the upper-cased environment name, so
     * a later environment change is not reflected; every top-right text starts with it.
     */
    private val infoPrefix = "${exoPlayerVersionProvider.version}-${appPrefs.zapiEnvironment.name.uppercase(localeProvider.getLocale())}"

    private var view: InfoView? = null
    private var viewDisposable: Disposable? = null

    private fun subscribeInfoVisibility() {
        // Disposing the previous subscription first keeps repeated `attachView` calls from leaving
        // several subscriptions pushing visibility at once.
        viewDisposable?.dispose()
        viewDisposable = appPrefs.observeVideoStatsEnabled()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { visible ->
                visible?.let { view?.setInfoViewsVisible(it) }
            }
    }

    private fun updateTopRightText(text: String) {
        // The prefix and the state are split over two lines, for example "<prefix>\npaused".
        view?.setTopRightText("$infoPrefix\n$text")
    }

    override fun onPlaybackBuffering() {
        updateTopRightText("buffering")
    }

    override fun onPlaybackResumed() {
        updateTopRightText("playing")
    }

    override fun onPlaybackStopped() {
        updateTopRightText("stopped")
    }

    override fun onPlaybackPaused() {
        updateTopRightText("paused")
    }

    override fun onPlaybackError() {
        updateTopRightText("failed")
    }

    override fun onPlaybackPrepared() {
        updateTopRightText("preparing")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Every raw state change is reported as idle with its integer, so it replaces whatever the
        // more specific callbacks last wrote.
        updateTopRightText("idle ($playbackState)")
    }

    override fun onPlaybackEnded() {
        updateTopRightText("finished")
    }

    fun onSpeedsChanged(speeds: List<Float>) {
    }

    override fun onFormatChanged(streamType: StreamType, format: Format) {
        // Turning each ", " separator into a newline puts each format field on its own line, and
        // the stream type name is appended as the last line.
        val formatString = Format.toLogString(format).replace(", ", "\n")
        view?.setTopLeftText("$formatString\n${streamType.name}")
    }

    fun attachView(view: InfoView) {
        this.view = view
        subscribeInfoVisibility()
    }

    fun detachView() {
        view = null
        viewDisposable?.dispose()
    }

    fun clearTopLeftText() {
        view?.setTopLeftText("")
    }

    fun bindPlayerControl(playerControl: PlayerController) {
        playerControl.addEventListener(this)
    }
}
