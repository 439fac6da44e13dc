/*
 * Turns program air times, VOD order expiry, durations and release dates into display strings.
 * Each pattern choice hinges on the locale's country: "US" gets month-first dates and a 12-hour
 * clock, any other country day-first dotted dates and a 24-hour clock. formatTimeRange puts a
 * relative day label or a style-specific date before formatRange's clock times, and
 * DateFormatStyle decides how much each part adds. Companion functions take StringResources and
 * Locale as arguments, so they run without an instance.
 */
package app.media

import android.content.Context
import app.config.PlayerMessages
import app.config.StringIds
import app.platform.LocaleProvider
import app.platform.StringProvider
import app.platform.StringResources
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.VodStatus
import java.text.DateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.round
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatterBuilder

class ProgramDateFormatter(
    context: Context,
    private val stringProvider: StringProvider,
    localeProvider: LocaleProvider
) {

    private val locale: Locale = localeProvider.locale
    private val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(context)
    /**
     * Supplies duration units and the unknown-release-date text; other labels come from
     * stringProvider.
     */
    private val stringResources: StringResources = StringResources(context.resources)

    /**
     * MINI shows only the start time, COMPACT adds the end time, EXTENDED adds the duration and
     * long weekday names.
     */
    enum class DateFormatStyle {
        MINI, COMPACT, EXTENDED
    }

    fun formatDuration(durationInMinutes: Long): String = formatDuration(stringResources, durationInMinutes)

    fun formatOrderedUntil(status: VodStatus?, dateFormat: DateFormatStyle): String {

        // The ordered until timestamp is in seconds; convert it to milliseconds.
        val orderedUntilTimestamp: Long? = status?.orderedUntilTimestamp
        val orderedUntilInMills: Long = (orderedUntilTimestamp ?: 0L) * 1000
        val now: DateTime = DateTime()
        // Division truncates toward zero: 90 seconds left gives 1 minute, and 30 seconds gives 0.
        // A null status or timestamp counts as time 0, so the result is negative.
        val remainingDiff = (orderedUntilInMills - now.millis) / 60000 // in minutes

        return formatRemaining(remainingDiff, dateFormat)
    }

    /**
     * MINI uses the short label and a space, other styles the full label and ": ".
     */
    private fun formatRemaining(remainingInMinutes: Long, dateFormat: DateFormatStyle): String {
        val timeString = StringBuilder()
        if (dateFormat == DateFormatStyle.MINI) {
            timeString.append(stringProvider.getString(PlayerMessages.remainingShort))
            timeString.append(" ")
        } else {
            timeString.append(stringProvider.getString(PlayerMessages.remaining))
                .append(":")
                .append(" ")
        }
        timeString.append(formatMinutes(remainingInMinutes))
        return timeString.toString()
    }

    /**
     * Above 2880 minutes (two days) it shows days, above 120 rounded hours, otherwise raw minutes.
     * Example: 200 minutes is 3.33 hours and prints 3 with the plural hour label.
     */
    private fun formatMinutes(minutes: Long): String {
        if (minutes > 24 * 60 * 2) {
            return formatDays(minutes)
        }
        val periodFormatterBuilder = PeriodFormatterBuilder()

        if (minutes > 60 * 2) {
            // round sends ties to the even integer: 150 minutes (2.5 hours) gives 2, and 210
            // minutes (3.5) gives 4.
            val hours = round(minutes.toFloat().div(60f)).toInt()
            periodFormatterBuilder.appendLiteral(hours.toString())
            periodFormatterBuilder.appendLiteral(" ")
            periodFormatterBuilder.appendLiteral(stringProvider.getPluralString(StringIds.hours, hours))
        } else {
            periodFormatterBuilder.appendLiteral(minutes.toString())
            periodFormatterBuilder.appendLiteral(" ")
            periodFormatterBuilder.appendLiteral(stringProvider.getString(PlayerMessages.minutesShort))
        }
        // The builder holds only literals and no period fields, so the output is exactly the
        // pieces appended above, whatever period is passed.
        val period = Duration(minutes * 60_000).toPeriodFrom(DateTime())
        return period.toString(periodFormatterBuilder.toFormatter())
    }

    private fun formatDays(minutes: Long): String {
        // Reached only above 2880 minutes, so the count is at least 2; 4000 minutes is 2.78 days
        // and rounds to 3.
        val dayCount = round(minutes.toFloat().div(24.times(60f))).toInt()
        return "$dayCount ${stringProvider.getPluralString(StringIds.days, dayCount)}"
    }

    fun formatTimeRange(
        startTime: Long,
        endTime: Long,
        dateFormat: DateFormatStyle,
    ): String {
        // The first matching branch wins, so a program airing now gets the now label even if it
        // started today. Only relative labels get a comma; the style patterns end in a literal "|"
        // instead.
        val startDay: String = when {
            startTime.isInPast() && endTime.isInFuture() -> stringProvider.getString(PlayerMessages.now)
            startTime.isToday() -> stringProvider.getString(PlayerMessages.today) + ","
            startTime.isYesterday() -> stringProvider.getString(PlayerMessages.yesterday) + ","
            startTime.isTomorrow() -> stringProvider.getString(PlayerMessages.tomorrow) + ","
            else -> formatByStyle(startTime, dateFormat)
        }

        return "$startDay ${formatRange(startTime, endTime, dateFormat)}"
    }

    fun formatRange(startTime: Long, endTime: Long, dateFormat: DateFormatStyle): String {
        return formatDateRange(stringResources, startTime, endTime, dateFormat, locale)
    }

    /**
     * A null info gives an empty string.
     */
    fun formatProgramTime(info: ProgramBaseInfo?, dateFormat: DateFormatStyle): String {
        info?.run {
            return formatTimeRange(startInMillis, endInMillis, dateFormat)
        }
        return ""
    }

    private fun formatByStyle(dateTimeMillis: Long, dateFormat: DateFormatStyle): String = when (dateFormat) {
            DateFormatStyle.MINI -> formatShortDate(dateTimeMillis)
            DateFormatStyle.COMPACT -> formatCompactDate(dateTimeMillis)
            DateFormatStyle.EXTENDED -> formatExtendedDate(dateTimeMillis)
    }

    /**
     * Only an exact "US" country picks US patterns; any other country, an empty one included, gets
     * the dotted day-first ones.
     */
    private fun formatShortDate(dateTimeInMillis: Long): String = if (locale.country == Locale.US.country) {
            dateTimeInMillis.formatDateTime(US_DAY_MONTH_PATTERN)
    } else {
        dateTimeInMillis.formatDateTime(EU_DAY_MONTH_PATTERN)
    }

    /**
     * If isSameDay holds, a short weekday name leads and its first letter is title-cased with the
     * device default locale; otherwise the full date with year is shown.
     */
    private fun formatCompactDate(dateTimeInMillis: Long): String = when {
        dateTimeInMillis.isSameDay() -> {
            if (locale.country == Locale.US.country) {
                dateTimeInMillis.formatDateTime(US_SHORT_WEEKDAY_DAY_MONTH_PATTERN).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            } else {
                dateTimeInMillis.formatDateTime(EU_SHORT_WEEKDAY_DAY_MONTH_PATTERN).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }
        }
        locale.country == Locale.US.country -> dateTimeInMillis.formatDateTime(US_FULL_DATE_PATTERN)
        else -> dateTimeInMillis.formatDateTime(EU_FULL_DATE_PATTERN)
    }

    /**
     * Same branching as formatCompactDate, but with the full weekday name.
     */
    private fun formatExtendedDate(dateTimeInMillis: Long): String = when {
        dateTimeInMillis.isSameDay() -> {
            if (locale.country == Locale.US.country) {
                dateTimeInMillis.formatDateTime(US_LONG_WEEKDAY_DAY_MONTH_PATTERN).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            } else {
                dateTimeInMillis.formatDateTime(EU_LONG_WEEKDAY_DAY_MONTH_PATTERN).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }
        }
        locale.country == Locale.US.country -> dateTimeInMillis.formatDateTime(US_FULL_DATE_PATTERN)
        else -> dateTimeInMillis.formatDateTime(EU_FULL_DATE_PATTERN)
    }

    /**
     * releaseDate must match yyyy-MM-dd, since DateTime.parse throws on other text and nothing
     * here catches it. A null date gives the unknown-release-date text; EXTENDED wraps the
     * re-ordered date in the release-date label.
     */
    fun formatReleaseDate(
        releaseDate: String?,
        dateFormat: DateFormatStyle,
    ): String {
        val formatted: String? = releaseDate?.let {
            val parsed = DateTime.parse(it, RELEASE_DATE_PATTERN)
            val result = if (locale.country == Locale.US.country) {
                parsed.toString(US_DATE_PATTERN)
            } else {
                parsed.toString(EU_DATE_PATTERN)
            }
            if (dateFormat == DateFormatStyle.EXTENDED) {
                stringProvider.getFormattedString(PlayerMessages.releaseDate, result)
            } else {
                result
            }
        }
        return formatted ?: stringResources.getString(PlayerMessages.releaseDateUnknown)
    }

    companion object {
        val RELEASE_DATE_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
        /**
         * In Joda, Y is year of era rather than week year, so it matches the calendar year for
         * common-era dates.
         */
        private val US_DATE_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd/YYYY")
        private val EU_DATE_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY")

        /**
         * The quote opens a literal running to the pattern's end, so each of these patterns ends
         * in a space and "|".
         */
        private val EU_DAY_MONTH_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM. '|")
        private val US_DAY_MONTH_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd '|")
        private val US_SHORT_WEEKDAY_DAY_MONTH_PATTERN: DateTimeFormatter =
            DateTimeFormat.forPattern("EEE MM/dd '|")
        private val EU_SHORT_WEEKDAY_DAY_MONTH_PATTERN: DateTimeFormatter =
            DateTimeFormat.forPattern("EEE dd.MM. '|")
        private val EU_FULL_DATE_PATTERN: DateTimeFormatter =
            DateTimeFormat.forPattern("dd.MM.YYYY '|")
        private val US_FULL_DATE_PATTERN: DateTimeFormatter =
            DateTimeFormat.forPattern("MM/dd/YYYY '|")
        private val EU_LONG_WEEKDAY_DAY_MONTH_PATTERN: DateTimeFormatter =
            DateTimeFormat.forPattern("EEEE dd.MM. '|")
        private val US_LONG_WEEKDAY_DAY_MONTH_PATTERN: DateTimeFormatter =
            DateTimeFormat.forPattern("EEEE MM/dd '|")

        val TIME_24H_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
        val TIME_12H_PATTERN: DateTimeFormatter = DateTimeFormat.forPattern("h:mm a")

        private val DOTTED_DAY_MONTH_YEAR_PATTERN = DateTimeFormat.forPattern("dd.MM.YYYY")
        private val DOTTED_MONTH_DAY_YEAR_PATTERN = DateTimeFormat.forPattern("MM.dd.YYYY")

        /**
         * Parses ISO-8601 text through the Joda DateTime constructor; null, empty and unparseable
         * input all give -1, which callers must read as no date.
         */
        fun parseToMillis(dateString: String?): Long = if (!dateString.isNullOrEmpty()) {
            try {
                val dateTime = DateTime(dateString)
                dateTime.millis
            } catch (e: Exception) {
                -1L
            }
        } else -1L

        /**
         * Above 2 hours it prints truncated whole hours plus any leftover minutes, otherwise plain
         * minutes. Example: 179 minutes gives 2 hours 59 minutes, 180 gives 3 hours with no minute
         * part, and exactly 120 is not above 2, so it prints 120 minutes.
         */
        fun formatDuration(
            stringResources: StringResources,
            durationInMinutes: Long,
        ): String {
            val mediaDurationString = StringBuilder()
            val durationRounded = durationInMinutes.toFloat() / 60f

            if (durationRounded > 2) {
                val durationHours = durationRounded.toInt()
                mediaDurationString.append(durationHours)
                mediaDurationString.append(" ")
                mediaDurationString.append(
                    stringResources.getPluralString(
                        StringIds.hours, durationHours
                    )
                )
                val durationMinutes = durationInMinutes % 60
                if (durationMinutes > 0) {
                    mediaDurationString.append(" ")
                    mediaDurationString.append(durationMinutes)
                    mediaDurationString.append(" ")
                    mediaDurationString.append(stringResources.getString(PlayerMessages.minutesShort))
                }
            } else {
                mediaDurationString.append(durationInMinutes)
                mediaDurationString.append(" ")
                mediaDurationString.append(stringResources.getString(PlayerMessages.minutesShort))
            }
            return mediaDurationString.toString()
        }

        /**
         * Counts whole minutes between the times, truncated and never below 1: a 30-second span or
         * an end before the start prints as 1 minute.
         */
        fun formatDurationBetween(
            stringResources: StringResources,
            startTime: Long,
            endTime: Long,
        ): String = formatDuration(stringResources, max(1L, (endTime - startTime) / 60_000))


        /**
         * MINI returns only the start time, COMPACT appends " - " and the end time, and EXTENDED
         * also adds a bracketed duration. Example: outside the US, 20:00 to 21:30 in EXTENDED
         * gives "20:00 - 21:30 (90 ", the short minute label, then ")".
         */
        fun formatDateRange(
            stringResources: StringResources,
            startMillis: Long,
            endMillis: Long,
            dateFormat: DateFormatStyle,
            locale: Locale,
        ): String {
            val formattedString = StringBuilder()
            formattedString.append(formatDateForLocale(locale, startMillis))
            if (dateFormat == DateFormatStyle.COMPACT || dateFormat == DateFormatStyle.EXTENDED) {
                formattedString.append(" - " + formatDateForLocale(locale, endMillis))
            }
            if (dateFormat == DateFormatStyle.EXTENDED) {
                formattedString.append(
                    " (" + formatDurationBetween(
                        stringResources, startMillis, endMillis
                    ) + ")"
                )
            }
            return formattedString.toString()
        }

        /**
         * Prints only the clock time, 12-hour with an AM/PM marker for US and 24-hour otherwise.
         */
        private fun formatDateForLocale(locale: Locale, timeInMillis: Long): String =
            if (locale.country == Locale.US.country) {
                timeInMillis.formatDateTime(TIME_12H_PATTERN)
            } else {
                timeInMillis.formatDateTime(TIME_24H_PATTERN)
            }
    }
}
