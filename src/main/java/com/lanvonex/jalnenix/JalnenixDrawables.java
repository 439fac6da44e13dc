package com.lanvonex.jalnenix;

/**
 * Drawable resource ids of the cast device dialog.
 */
public final class JalnenixDrawables {

    public static int castConnectedIcon = R.drawable.cast_connected_icon;
    public static int castIcon = R.drawable.cast_icon;

}
