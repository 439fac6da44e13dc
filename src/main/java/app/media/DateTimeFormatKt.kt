/*
 * Formats epoch-millisecond Long values with a Joda DateTimeFormatter, through a DateTime in the
 * default time zone.
 */
package app.media

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

fun Long.formatDateTime(pattern: DateTimeFormatter): String = formatWithPattern(pattern)

private fun Long.formatWithPattern(formatter: DateTimeFormatter): String = DateTime(this).toString(formatter)
