/*
 * Writes each MessageLogger message to the common Logger under a fixed tag. The message is
 * formatted as class name, text and the current Unix time in seconds, taken from a fresh Calendar
 * on every call.
 */
package app.logging

import common.Logger
import java.util.Calendar

class TimestampedLogger : MessageLogger {
    // Unix time in seconds
    private fun logTime(calendar: Calendar): Long = calendar.timeInMillis / 1000

    override fun log(text: String, javaClassName: String) {
        val calendar = Calendar.getInstance()
        Logger.log(
            "490fa951-7a9a-40e4-afb0-36ce42657603",
            "$javaClassName - $text - UTS: ${logTime(calendar)}"
        )
    }

    companion object
}
