/*
 * Holds two Long values followed by a required, non-null WatchIntent.
 */
package app.pin

import com.lanvonex.core.model.watchintent.WatchIntent

class LongPairState(
    val first: Long,
    val second: Long,
    watchIntent: WatchIntent
) : WatchIntentState(watchIntent)
