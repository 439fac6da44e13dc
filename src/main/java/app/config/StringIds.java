/*
 * Holds string and plural resource ids as public static ints. The first twelve fields are integer
 * literals that keep their written value whatever R holds; for example, 2131755008 is 0x7F100000,
 * the suffix of its field name. The rest copy their values from R.string or R.plurals when the
 * class is initialized, and none is final, so any class can reassign them.
 */
package app.config;

/**
 * Resource ids, each field named after its hexadecimal value.
 */
public final class StringIds {

	public static int string7f100000 = 2131755008;
	public static int string7f100001 = 2131755009;
	public static int string7f100004 = 2131755012;
	public static int string7f100008 = 2131755016;
	public static int string7f100009 = 2131755017;
	public static int string7f10000a = 2131755018;
	public static int string7f10000c = 2131755020;
	public static int string7f10000d = 2131755021;
	public static int string7f10000e = 2131755022;
	public static int string7f100017 = 2131755031;
	public static int string7f100018 = 2131755032;
	public static int string7f100019 = 2131755033;

	/**
	 * hours and HOURS read the same plural, as do days and DAYS and minutes and MINUTES, so either
	 * spelling yields the same id. Entries from R.plurals are fetched with
	 * Resources.getQuantityString, not getString, so check the R class on each line before
	 * choosing the lookup.
	 */
	public static int hours = R.plurals.hours;
	public static int DAYS = R.plurals.days;
	public static int HOURS = R.plurals.hours;
	public static int MINUTES = R.plurals.minutes;
	public static int days = R.plurals.days;
	public static int editChannelsTitle = R.string.editChannelsTitle;
	public static int expiresInDays = R.plurals.expiresInDays;
	public static int expiresInHours = R.plurals.expiresInHours;
	public static int firstWrongPinAttempt = R.string.firstWrongPinAttempt;
	public static int minutes = R.plurals.minutes;
	public static int pageTeasersSubtitle = R.string.pageTeasersSubtitle;
	public static int parentalPinPromptTitle = R.string.parentalPinPromptTitle;
	public static int pinConfigurationError = R.string.pinConfigurationError;
	public static int pinTriesRemaining = R.string.pinTriesRemaining;
	public static int recordingsCount = R.plurals.recordingsCount;
	public static int removeSelectedRecordingsQuestion = R.string.removeSelectedRecordingsQuestion;
	public static int seasonCount = R.plurals.seasonCount;
	public static int youthPinBlocked = R.string.youthPinBlocked;
	public static int youthPinBlockedTime = R.string.youthPinBlockedTime;
	public static int youthPinRequestHint = R.string.youthPinRequestHint;
}
