/*
 * Turns cast parameters into a Cast load request: it asks the feature flag whether the playable
 * may carry ad markers, and has the playable mapper produce a CastMediaInfo. It then passes that
 * info, with the position and resume flag from CastParams, to the load-request use case.
 */
package com.lanvonex.core.cast

import io.reactivex.Single
import com.google.android.gms.cast.MediaLoadRequestData
import feature.flags.Gt12AdMarkerEligibility
import mediarequest.BuildMediaLoadRequestDataUseCase
import wb.MediaLoadRequestParams

class CastMediaLoader(
    private val mediaRequestInfoMapper: CastPlayableMapper,
    private val buildMediaLoadRequestDataUseCase: BuildMediaLoadRequestDataUseCase,
    private val gt12Content: Gt12AdMarkerEligibility,
) {

    private fun buildMediaLoadRequestData(
        mediaInfo: CastMediaInfo,
        castParams: CastParams,
    ): MediaLoadRequestData {
        return buildMediaLoadRequestDataUseCase.build(
            MediaLoadRequestParams(
                resumePlayback = castParams.resumePlayback,
                mediaInfo = mediaInfo.mediaInfo,
                queueData = mediaInfo.castPlayableInfo,
                positionMs = castParams.positionMs,
            ),
        )
    }

    fun loadMediaRequests(params: CastParams): Single<MediaLoadRequestData> {
        val eligibility = gt12Content.isEligibleForMarkers(params.playable)
        val castMediaInfos = mediaRequestInfoMapper.map(
            playable = params.playable,
            isGt12Enabled = eligibility,
            isCastConnect = params.forceReload,
        )

        // The build runs for each item the Single emits, so a mapping error ends the Single
        // without calling the use case.
        return castMediaInfos.map { buildMediaLoadRequestData(it, params) }
    }
}
