/*
 * Holds one immutable snapshot of the display state for every player overlay control, plus the
 * paused, loading, title-only and skip-ads flags. With no arguments, every control is
 * HiddenControlState except the info button, which gets PlayerControlDefaultState(). In that
 * default, controlMode is null and loading and showOnlyTitle are true.
 */
package com.lanvonex.core.component.player

import androidx.compose.runtime.internal.StabilityInferred

/**
 * PlayerControlsViewStateFactory returns these defaults for three cases: casting in fullscreen, a
 * source type it does not match, and (with title and loading overridden) a null source.
 */
@StabilityInferred(parameters = 0)
data class PlayerControlsViewState(
    val rewind: PlayerControlState = HiddenControlState,
    val forward: PlayerControlState = HiddenControlState,
    val playPause: PlayerControlState = HiddenControlState,
    val switchToLive: PlayerControlState = HiddenControlState,
    val restart: PlayerControlState = HiddenControlState,
    val mediaTracks: PlayerControlState = HiddenControlState,
    val pip: PlayerControlState = HiddenControlState,
    val fullscreen: PlayerControlState = HiddenControlState,
    val volume: PlayerControlState = HiddenControlState,
    val progress: PlayerControlState = HiddenControlState,
    val controlMode: PlayerMode? = null,
    val paused: Boolean = false,
    val showOnlyTitle: Boolean = true,
    val loading: Boolean = true,
    val remainingTime: PlayerControlState = HiddenControlState,
    val infoButton: PlayerControlState = PlayerControlDefaultState(),
    val skipAdsButton: PlayerControlState = HiddenControlState,
    val ignoreSkipAdsButtonValue: Boolean = false
)
