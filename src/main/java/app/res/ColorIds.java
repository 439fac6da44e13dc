/*
 * Holds six public static, non-final int fields, each initialised to the number spelled in its own
 * name.
 */
package app.res;

public final class ColorIds {

    public static int color_2131099693 = 2131099693;

    public static int color_2131099741 = 2131099741;

    public static int color_2131099791 = 2131099791;

    public static int color_2131099853 = 2131099853;

    public static int color_2131099860 = 2131099860;

    public static int color_2131100452 = 2131100452;
}
