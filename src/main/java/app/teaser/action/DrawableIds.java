package app.teaser.action;

import app.config.R;

/**
 * Drawable resource ids of the teaser actions.
 */
public final class DrawableIds {

    public static int INFO = R.drawable.info;

}
