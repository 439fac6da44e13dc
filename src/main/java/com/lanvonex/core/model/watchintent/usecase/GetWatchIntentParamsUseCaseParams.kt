/*
 * Bundles cast custom data with the position, playWhenReady and isCastConnect values that execute
 * routes onward.
 */
package com.lanvonex.core.model.watchintent.usecase

import app.cast.model.CastMediaCustomData as CastMediaInfo

class GetWatchIntentParamsUseCaseParams(
    val customData: CastMediaInfo,
    val mediaCurrentTime: Long,
    val playWhenReady: Boolean,
    val isCastConnect: Boolean
)
