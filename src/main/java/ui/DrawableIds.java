package ui;

import app.config.R;

/**
 * String resource ids of the expand and collapse glyphs shown as text.
 */
public final class DrawableIds {

    public static int collapsed = R.string.collapsed;
    public static int expanded = R.string.expanded;

}
