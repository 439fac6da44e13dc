/*
 * Pairs a cast playable description with the Cast framework MediaInfo built for it.
 */
package com.lanvonex.core.cast

import com.google.android.gms.cast.MediaInfo
import com.lanvonex.cast.api.model.CastPlayableInfo

class CastMediaInfo(
    val castPlayableInfo: CastPlayableInfo,
    val mediaInfo: MediaInfo,
)
