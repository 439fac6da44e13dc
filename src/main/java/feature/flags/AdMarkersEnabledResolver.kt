/*
 * Decides whether ad markers show: a non-null flag value always wins; otherwise replay and
 * recording sources use their gt12State.isAdShown, and any other stream, including null, gives
 * false.
 */
package feature.flags

import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import com.lanvonex.core.player.PlayableStream

class AdMarkersEnabledResolver(private val gt12AdMarkersFlag: Gt12AdMarkersFlag) {
    fun isAdMarkersEnabled(playable: PlayableStream?): Boolean =
        if(gt12AdMarkersFlag.isEnabled == null) when(playable) {
            is ReplaySource -> playable.gt12State.isAdShown
            is RecordingSource -> playable.gt12State.isAdShown
            else -> gt12AdMarkersFlag.isEnabled ?: false
        } else gt12AdMarkersFlag.isEnabled ?: false
}
