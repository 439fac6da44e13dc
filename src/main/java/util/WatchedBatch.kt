package util

/**
 * Counts added items; every time the count reaches [countTo], the listener given with that add is
 * called and the count starts again from zero.
 */
class WatchedBatch(private val countTo: Int) {

    private var count = 0

    @Synchronized
    fun add(onCountReached: () -> Unit) {
        count++
        if (count >= countTo) {
            count = 0
            onCountReached()
        }
    }
}
