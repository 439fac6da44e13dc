/*
 * Turns the seeking flags and the channel's marker info into a FastForwardState, wrapped in a
 * Single that is already complete.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.model.MarkerInfo
import io.reactivex.Single

class GetIsFastForwardEnabledUseCase {

    fun execute(
        isForwardSeekingAllowed: Boolean,
        isGt12BV: Boolean,
        markerInfo: MarkerInfo?,
        containsMarkers: Boolean
    ): Single<FastForwardState> {
        // The checks run in order. Seeking disallowed gives Unknown. A non-GT12 stream gives
        // Blocked. If marker info needs markers, the result is Allowed when markers exist and
        // Unknown when they don't. Anything else, including null marker info, gives Blocked.
        return if (!isForwardSeekingAllowed) {
            return Single.just(FastForwardState.Unknown)
        } else if (!isGt12BV) {
            Single.just(FastForwardState.Blocked)
        } else if (markerInfo != null && markerInfo.forwardSeekingNeedsMarkers) {
            if (!containsMarkers) {
                Single.just(FastForwardState.Unknown)
            } else {
                Single.just(FastForwardState.Allowed)
            }
        } else {
            Single.just(FastForwardState.Blocked)
        }
    }
}
