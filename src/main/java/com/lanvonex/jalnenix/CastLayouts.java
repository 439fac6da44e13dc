package com.lanvonex.jalnenix;

/**
 * Layout resource ids of a cast route row.
 */
public final class CastLayouts {

    public static int ROUTE = R.layout.cast_route_item;

}
