/*
 * State that carries only a non-null WatchIntent and no extra values.
 */
package app.pin

import com.lanvonex.core.model.watchintent.WatchIntent

class WithIntent(watchIntent: WatchIntent) : WatchIntentState(watchIntent)
