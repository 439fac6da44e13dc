/*
 * Builds ad request URLs by adding a Maxduration query parameter, and turns a millisecond span
 * into a whole-second string capped at a maximum.
 */
package com.lanvonex.core.views.ads

import android.net.Uri
import androidx.annotation.VisibleForTesting
import kotlin.math.min

class AdUrlHelper {

    fun appendMaxDuration(originalAd: String, maxDuration: String): String {
        return Uri.parse(originalAd).buildUpon()
            .appendQueryParameter("Maxduration", maxDuration)
            .build()
            .toString()
    }

    @VisibleForTesting
    fun formatCappedSeconds(startMs: Long, endMs: Long, maxSeconds: Int): String {
        // Division truncates to whole seconds before the cap, e.g. 0 to 45,500 ms with maxSeconds
        // 30 gives 45, then 30.
        val maxDurationSeconds = min(((endMs - startMs) / 1000).toInt(), maxSeconds)
        return maxDurationSeconds.toString()
    }
}
