package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Gives the times stamped on tracked events: [timestamp] in UTC, [clientTimestamp] in the
 * device's time zone with its offset, both ISO 8601.
 */
interface ClientSideFilterHelper {
    fun timestamp(): String

    fun clientTimestamp(): String

    companion object
}

/**
 * Reads the system clock at each call.
 */
fun ClientSideFilterHelper.Companion.default(): ClientSideFilterHelper = object : ClientSideFilterHelper {
    override fun timestamp(): String = format(TimeZone.getTimeZone("UTC"))

    override fun clientTimestamp(): String = format(TimeZone.getDefault())

    private fun format(zone: TimeZone): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = zone }.format(Date())
}
