/*
 * Maps each replay ad type to whether replay is allowed. Because the when is exhaustive, a new
 * enum constant will not compile until it is placed in one group here.
 */
package app.ad

class ReplayAdPolicy {

    fun isReplayAllowed(replayAd: ReplayAdType): Boolean {
        return when (replayAd) {
            ReplayAdType.WATCH_FROM_BEGINNING,
            ReplayAdType.PLAY,
            ReplayAdType.REPLAY,
            ReplayAdType.TEASER,
            ReplayAdType.DEFAULT -> true
            ReplayAdType.PAUSE,
            ReplayAdType.REWIND,
            ReplayAdType.JUMP_TO_NEXT_RECALL,
            ReplayAdType.PROGRESS -> false
        }
    }
}
