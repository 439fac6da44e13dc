package res;

/**
 * Color resource ids of the ad cue bar.
 */
public final class ColorIds {

    public static int adCueBackground = R.color.adCueBackground;
    public static int adCueMarker = R.color.adCueMarker;
    public static int adCueRange = R.color.adCueRange;

}
