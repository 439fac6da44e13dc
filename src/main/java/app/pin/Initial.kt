/*
 * Singleton WatchIntentState that passes no intent, so its intent stays null.
 */
package app.pin

object Initial : WatchIntentState()
