/*
 * A stream qualifies only when it is start-over and the flag is on; a null stream never qualifies.
 */
package feature.flags

import com.lanvonex.core.player.PlayableStream

class Gt12AdMarkerEligibility(private val gt12FeatureFlag: Gt12FeatureFlag) {
    fun isEligibleForMarkers(playable: PlayableStream?): Boolean {
        return playable?.isStartOver == true && gt12FeatureFlag.isEnabled
    }
}
