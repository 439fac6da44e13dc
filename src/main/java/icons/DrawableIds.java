/*
 * Exposes the R.string ids of the icon glyphs as public static fields, so every icon view reads
 * them through this one class.
 */
package icons;

/**
 * String resource ids of the icon glyphs, shown as text by the icon views.
 */
public final class DrawableIds {

    /**
     * The fields are not final, so any caller can reassign an id at run time, and every later
     * reader sees the new value.
     */
    public static int iconPaused = R.string.iconPaused;
    public static int iconPlaying = R.string.iconPlaying;
    /**
     * Checkmark and plus come in plain and stacked forms. The episode glyphs cover failed,
     * partially failed, in progress, scheduled and success. The series glyphs cover in progress,
     * scheduled and success.
     */
    public static int icon_checkmark = R.string.icon_checkmark;
    public static int icon_checkmark_stacked = R.string.icon_checkmark_stacked;
    public static int icon_episode_failed = R.string.icon_episode_failed;
    public static int icon_episode_failed_partially = R.string.icon_episode_failed_partially;
    public static int icon_episode_in_progress = R.string.icon_episode_in_progress;
    public static int icon_episode_scheduled = R.string.icon_episode_scheduled;
    public static int icon_episode_success = R.string.icon_episode_success;
    public static int icon_favorite_add = R.string.icon_favorite_add;
    public static int icon_favorite_remove = R.string.icon_favorite_remove;
    public static int icon_plus = R.string.icon_plus;
    public static int icon_plus_stacked = R.string.icon_plus_stacked;
    public static int icon_series_in_progress = R.string.icon_series_in_progress;
    public static int icon_series_scheduled = R.string.icon_series_scheduled;
    public static int icon_series_success = R.string.icon_series_success;

}
