package com.lanvonex.jalnenix;

/**
 * View ids of a cast route row.
 */
public final class CastIds {

    public static int CONTAINER = R.id.CONTAINER;
    public static int DESCRIPTION = R.id.DESCRIPTION;
    public static int ICON = R.id.ICON;
    public static int NAME = R.id.NAME;

}
