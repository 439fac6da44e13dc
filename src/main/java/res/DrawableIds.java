package res;

/**
 * String resource ids of icon glyphs and titles shown as text.
 */
public final class DrawableIds {

    public static int castControlsTitle = R.string.castControlsTitle;
    public static int recordingIcon = R.string.recordingIcon;

}
