/*
 * Holds two Long values; the constructor takes first, then the intent, then second.
 */
package app.pin

import com.lanvonex.core.model.watchintent.WatchIntent

class LongPairLeadState(val first: Long, watchIntent: WatchIntent, val second: Long) : WatchIntentState(watchIntent)
