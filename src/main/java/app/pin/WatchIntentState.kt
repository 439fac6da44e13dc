/*
 * Sealed base for the PIN-input states; intent is null unless a subclass passes one.
 */
package app.pin

import com.lanvonex.core.model.watchintent.WatchIntent

sealed class WatchIntentState(val intent: WatchIntent? = null)
