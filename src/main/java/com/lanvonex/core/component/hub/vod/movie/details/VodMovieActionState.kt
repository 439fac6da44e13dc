/*
 * Holds the main action mode of a movie details screen. setState only stores a pending override;
 * the public state changes when updateState runs, which keeps that override or else derives a mode
 * from the view state.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import uc.ControlMode

class VodMovieActionState {

    private var pendingState: ControlMode? = null
    /**
     * Stays PLAY until the first updateState call.
     */
    var state: ControlMode = ControlMode.PLAY
        get() = field
        private set

    fun setState(state: ControlMode) {
        this.pendingState = state
    }

    // An explicitly set state wins; otherwise the state is derived from the view state.
    fun updateState(vodMovieViewState: VodMovieDetailsViewState) {
        // Checks run in priority order: e.g. a watchable movie with a trailer gets PLAY, not
        // TRAILER.
        this.state = pendingState ?: when {
            vodMovieViewState.isWatchable -> ControlMode.PLAY
            vodMovieViewState.trailerAvailable -> ControlMode.TRAILER
            !vodMovieViewState.rentFromPrice.isNullOrBlank() -> ControlMode.RENT
            !vodMovieViewState.buyFromPrice.isNullOrBlank() -> ControlMode.BUY
            vodMovieViewState.isPurchaseEligible == true -> ControlMode.HOW_TO_WATCH
            else -> ControlMode.BOOKMARK
        }
    }
}
