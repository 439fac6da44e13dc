package config;

/**
 * Color resource ids.
 */
public final class ColorIds {

    public static int guideBackground = R.color.guideBackground;

}
