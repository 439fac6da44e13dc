package resources;

/**
 * Resource ids of the player and detail icons and labels; the icons shown as text are strings.
 */
public final class DrawableIds {

    public static int actionLabel = R.string.actionLabel;
    public static int blockedActionLabel = R.string.blockedActionLabel;
    public static int limitedActionLabel = R.string.limitedActionLabel;
    public static int pauseIcon = R.string.pauseIcon;
    public static int playIcon = R.string.playIcon;
    public static int recordingIcon = R.drawable.recording_icon;
    public static int retry = R.string.retry;
    public static int undo = R.string.undo;

}
