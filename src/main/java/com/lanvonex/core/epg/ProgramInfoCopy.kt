/*
 * Builds a copy of a programme with another channel id by calling the ProgramInfo constructor
 * positionally, so the argument order must match it.
 */
package com.lanvonex.core.epg

import androidx.annotation.VisibleForTesting
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.ProgramInfo
import app.media.differenceMillis

/**
 * Most arguments are copied as they are. Credits are rebuilt from creditsJsonString, and two flags
 * come from hideUnlessRecording() and continueWatching(). The duration is recomputed with
 * differenceMillis from start and end.
 */
@VisibleForTesting
fun ProgramInfo.withCid(cid: String): ProgramInfo =
    ProgramInfo(
        id,
        title,
        episodeTitle,
        startInMillis,
        endInMillis,
        cid,
        categoryList,
        categoryIds,
        isBlackout,
        description,
        imageToken,
        productionYear,
        productionCountryCode,
        CreditsInfoJson(creditsJsonString),
        genresList,
        seriesId,
        isSeriesRecordingEligible,
        isRecordingEligible,
        fsk,
        episode,
        season,
        hideUnlessRecording(),
        continueWatching(),
        differenceMillis(startInMillis, endInMillis),
        cast,
        crew,
        replayUntilInMillis,
        recordingUntilInMillis,
        isYouthProtectionRequired,
        connectedContents
    )
