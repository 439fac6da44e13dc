package com.lanvonex.core.player.buffer

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.config.AppPreferences
import com.lanvonex.core.model.DeviceIdentifier

/**
 * Sizes the player's buffer from the stalls of earlier sessions: each buffer type starts from its
 * base size and grows by one step per stall that its last session had, up to the device's maximum.
 * A session without stalls brings the type back to its base.
 */
class SmartBufferManager(
    private val appPreferences: AppPreferences,
    private val deviceIdentifier: DeviceIdentifier
) : AnalyticsListener {

    private var player: ExoPlayer? = null
    private var bufferType: BufferType? = null
    private var wasReady = false
    private var rebuffers = 0

    fun bufferSizeFor(type: BufferType): Int {
        bufferType = type
        val history = appPreferences.bufferDataHistoric ?: BufferData()
        val base = when (type) {
            BufferType.LIVE -> LIVE_BUFFER_MS
            BufferType.LOCAL -> LOCAL_BUFFER_MS
            BufferType.OTHER -> OTHER_BUFFER_MS
        }
        // Big screens have the memory for a longer buffer.
        val max = if (deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_BIGSCREEN) BIGSCREEN_MAX_MS else MAX_MS
        return minOf(base + (history.rebuffers[type.name] ?: 0) * STEP_MS, max)
    }

    fun attachPlayer(player: ExoPlayer) {
        this.player = player
        wasReady = false
        rebuffers = 0
        player.addAnalyticsListener(this)
    }

    // Buffering after the player was ready is a stall; the first buffering of a session is not.
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        when (state) {
            Player.STATE_READY -> wasReady = true
            Player.STATE_BUFFERING -> if (wasReady) {
                rebuffers++
                wasReady = false
            }
        }
    }

    /**
     * Ends the session: the stalls it had are stored for its buffer type and the player is let go.
     */
    fun reset() {
        val player = player ?: return
        player.removeAnalyticsListener(this)
        this.player = null
        bufferType?.let { type ->
            val history = appPreferences.bufferDataHistoric ?: BufferData()
            history.rebuffers[type.name] = rebuffers
            appPreferences.setBufferDataHistoric(history)
        }
    }

    private companion object {
        const val LIVE_BUFFER_MS = 20_000
        const val LOCAL_BUFFER_MS = 10_000
        const val OTHER_BUFFER_MS = 30_000
        const val STEP_MS = 5_000
        const val MAX_MS = 60_000
        const val BIGSCREEN_MAX_MS = 120_000
    }
}
