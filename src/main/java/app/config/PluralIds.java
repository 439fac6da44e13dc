/*
 * Keeps five plurals resource ids in static fields, each set once at class load, for code that
 * formats quantity text.
 */
package app.config;

/**
 * Plurals resource ids.
 */
public final class PluralIds {

    public static int deletedRecordings = R.plurals.deletedRecordings;
    public static int recordSeriesCount = R.plurals.recordSeriesCount;
    public static int removeRecordingsQuestion = R.plurals.removeRecordingsQuestion;
    public static int pinBlockMinutes = R.plurals.pinBlockMinutes;
    public static int teaserCount = R.plurals.teaserCount;

}
