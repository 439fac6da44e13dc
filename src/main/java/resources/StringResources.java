/*
 * Static fields holding string resource ids: purchase and subscription terms, the
 * no-show-information text and the counter separator.
 */
package resources;

/**
 * String resource ids.
 */
public final class StringResources {

    public static int PURCHASE_TERMS_TEXT = R.string.PURCHASE_TERMS_TEXT;
    public static int SHOW_NO_INFORMATION = R.string.SHOW_NO_INFORMATION;
    public static int SUBSCRIPTION_TERMS_TEXT = R.string.SUBSCRIPTION_TERMS_TEXT;
    public static int counterSeparator = R.string.counterSeparator;

}
