/*
 * Read-only player snapshot; only fast-forward state and pause ad have no defaults.
 */
package com.lanvonex.core.views

import com.lanvonex.core.views.ads.FastForwardState

class PlayerState(
    val isPlaying: Boolean? = null,
    val isFastForwardEnabled: FastForwardState,
    val isMuted: Boolean = false,
    val isLive: Boolean = false,
    val title: String? = null,
    val position: Int? = null,
    val pauseAd: PauseAd,
    val isAdShown: Boolean = false
)
