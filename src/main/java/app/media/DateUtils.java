/*
 * Time helpers built on java.util.Calendar and SimpleDateFormat: rounding epoch milliseconds to
 * whole hours in the default zone, printing UTC ISO-8601 stamps, picking a clock pattern by
 * language, and a null-tolerant equality check. Calendars and formatters are built fresh on each
 * call.
 */
package app.media;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Prints dd.MM.yyyy: a two-digit day and month and an exactly four-digit year, separated by
     * dots.
     */
    private static final org.joda.time.format.DateTimeFormatter dateFormatter = new org.joda.time.format.DateTimeFormatterBuilder()
            .appendDayOfMonth(2)
            .appendLiteral('.')
            .appendMonthOfYear(2)
            .appendLiteral('.')
            .appendYear(4, 4)
            .toFormatter()
            .withLocale(Locale.getDefault());

    public static long ceilToHour(long timestamp) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Only minute and second are tested, so a stamp already on the hour comes back unchanged;
        // 10:15:30 is cleared to 10:00:00 and then moved up to 11:00:00.
        if (calendar.get(Calendar.MINUTE) != 0 || calendar.get(Calendar.SECOND) != 0) {
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }

        return calendar.getTimeInMillis();
    }

    public static long floorToHour(long timestamp) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public String formatTime(long epochMillis) {
        // Builds a new formatter on every call, because a SimpleDateFormat instance must not be
        // shared between threads.
        final DateFormat isoFormat = createIsoFormat();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochMillis);
        return isoFormat.format(calendar.getTime());
    }

    /**
     * Creates a date-format for time-parsing/setting in ISO Format using the UTC time-zone,
     * and the default locale.
     */
    public static SimpleDateFormat createIsoFormat() {
        final String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        final SimpleDateFormat isoFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return isoFormat;
    }

    public static String getTimePattern() {
        // We use am/pm for english, 24 all other languages
        if (Locale.getDefault().getLanguage().equals("en")) {
            return "h:mm a";
        }
        return "HH:mm";
    }

    /**
     * Checks a~b for equality, guarding against nulls.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls match through the identity test; a null a with a non-null b fails the second
        // clause; otherwise a.equals(b) decides.
        return a == b || a != null && a.equals(b);
    }

}
