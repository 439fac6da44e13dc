package common;

/**
 * String resource ids of the icon glyphs shown as text.
 */
public final class StringIds {

    public static int iconPointingDown = R.string.iconPointingDown;
    public static int iconPointingUp = R.string.iconPointingUp;

}
