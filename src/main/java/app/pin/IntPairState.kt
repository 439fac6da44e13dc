/*
 * Pairs two Int values with a required, non-null WatchIntent.
 */
package app.pin

import com.lanvonex.core.model.watchintent.WatchIntent

class IntPairState(val first: Int, val second: Int, watchIntent: WatchIntent) :
    WatchIntentState(watchIntent)
