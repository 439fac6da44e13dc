package com.lanvonex.core.model.watchintent.usecase

import io.reactivex.Single
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.tracking.Tracking

/**
 * Builds live watch-intent params without any lookup, wrapping them in an already-available Single
 * via Single.just.
 */
class GetLiveWatchIntentUseCase {
    /**
     * The second argument is positional, so its place in the constructor must stay where it is;
     * every use case here tags playback as CAST_CONNECT.
     */
    fun execute(params: GetLiveWatchIntentParams): Single<LiveWatchIntentParams> {
        return Single.just(
            LiveWatchIntentParams(
                cid = params.id,
                Tracking.PlaybackEvents.CAST_CONNECT,
                isCastConnect = params.isCastConnect
            )
        )
    }
}
