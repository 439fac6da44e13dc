/*
 * Exposes the player controls' drawable resource ids as static fields taken from the app config
 * module's R class.
 */
package drawables;

import app.config.R;

/**
 * Drawable resource ids of the player controls.
 */
public final class PlayerDrawableIds {

    public static int backgroundOverlay = R.drawable.background_overlay;
    public static int progressDefault = R.drawable.progress_default;
    public static int progressTimeshift = R.drawable.progress_timeshift;
    public static int thumb = R.drawable.thumb;

}
