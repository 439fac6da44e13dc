package app.config;

/**
 * Color resource ids given as fixed ints; they are valid only for the resources they were built
 * against.
 */
public final class ColorIds {

    public static int colorA = 2131034114;
    public static int colorB = 2131034115;
    public static int colorC = 2131034121;
    public static int colorD = 2131034123;
    public static int colorE = 2131034124;
    public static int colorF = 2131034125;
    public static int colorG = 2131034126;

}
