/*
 * Checks the MINI day label of formatTimeRange against the current clock (Now, Today, Tomorrow,
 * Yesterday, each with the start time in 12-hour form) and how formatDuration words minutes.
 */
package app.media

import app.platform.LocaleProvider
import app.platform.StringProvider
import app.platform.StringResources
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgramDateFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val formatter = ProgramDateFormatter(context, StringProvider(context), LocaleProvider(context))
    private val mini = ProgramDateFormatter.DateFormatStyle.MINI

    /**
     * The expected time uses the formatter's own pattern, so the tests hold whatever that pattern
     * is.
     */
    private fun time(at: DateTime) = at.toString(ProgramDateFormatter.TIME_12H_PATTERN)

    @Test
    fun dayNameFollowsWhenTheProgramRuns() {
        val now = DateTime()
        // A range that spans the current moment reads Now with its start time.
        assertEquals("Now ${time(now.minusMinutes(5))}",
            formatter.formatTimeRange(now.minusMinutes(5).millis, now.plusMinutes(5).millis, mini))

        // The start is 00:01 once more than two minutes of today have passed, else 23:00, so the
        // one-minute range lies today without covering now; for example, at 00:01 it starts at
        // 23:00.
        val today = now.withTimeAtStartOfDay().plusMinutes(if (now.minuteOfDay > 2) 1 else 23 * 60)
        assertEquals("Today, ${time(today)}", formatter.formatTimeRange(today.millis, today.plusMinutes(1).millis, mini))

        // Noon keeps the range well away from either midnight.
        val tomorrow = now.plusDays(1).withTimeAtStartOfDay().plusHours(12)
        assertEquals("Tomorrow, ${time(tomorrow)}", formatter.formatTimeRange(tomorrow.millis, tomorrow.plusHours(1).millis, mini))

        val yesterday = now.minusDays(1).withTimeAtStartOfDay().plusHours(12)
        assertEquals("Yesterday, ${time(yesterday)}", formatter.formatTimeRange(yesterday.millis, yesterday.plusHours(1).millis, mini))
    }

    @Test
    fun durationsAboveTwoHoursShowHoursAndMinutes() {
        val resources = StringResources(context.resources)
        assertEquals("120 min", ProgramDateFormatter.formatDuration(resources, 120))
        // 135 minutes is above two hours, so it splits into 2 hours and 15 min, while 120 stays in
        // minutes.
        assertEquals("2 hours 15 min", ProgramDateFormatter.formatDuration(resources, 135))
        // 180 minutes divides evenly, so no minutes part follows the hours.
        assertEquals("3 hours", ProgramDateFormatter.formatDuration(resources, 180))
    }
}
