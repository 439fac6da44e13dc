package com.lanvonex.core.views

/**
 * Player volumes: full while the app holds the audio focus, muted while another app has it.
 */
enum class VolumeLevel(val value: Float) {
    FULL(1f),
    MUTED(0f)
}
