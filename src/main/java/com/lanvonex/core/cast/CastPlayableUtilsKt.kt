/*
 * Read-only shortcuts from a playable stream's streamInfo to its cast URLs, exposed for tests.
 */
package com.lanvonex.core.cast

import androidx.annotation.VisibleForTesting
import com.lanvonex.core.player.PlayableStream

@get:VisibleForTesting
internal val PlayableStream.castUrl
    get() = streamInfo.castUrl

@get:VisibleForTesting
internal val PlayableStream.castLicenseUrl
    get() = streamInfo.castLicenseUrl

// Cast VAST URL of the first preroll or midroll ad
@get:VisibleForTesting
internal val PlayableStream.castAdVastUrl
    get() = streamInfo.adInfoList?.find {
        // Null list entries and other ad types are skipped, and matching is case-sensitive; with
        // no match or a null list the result is null.
        it?.videoAdType.equals("preroll") ||
            it?.videoAdType.equals("midroll")
    }?.castVastUrl
