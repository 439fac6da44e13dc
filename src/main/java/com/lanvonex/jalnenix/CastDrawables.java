package com.lanvonex.jalnenix;

/**
 * Drawable resource ids of a cast route row.
 */
public final class CastDrawables {

    public static int ICON = R.drawable.cast_route_icon;

}
