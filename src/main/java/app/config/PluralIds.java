package app.config;

/**
 * Plurals resource ids.
 */
public final class PluralIds {

    public static int deletedRecordings = R.plurals.deletedRecordings;
    public static int pinBlockMinutes = R.plurals.pinBlockMinutes;
    public static int teaserCount = R.plurals.teaserCount;

}
