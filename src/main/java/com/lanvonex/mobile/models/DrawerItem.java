/*
 * Maps drawer menu view ids to drawer destinations and marks which destination opens as an
 * overlay. find() resolves a clicked id back to its entry.
 */
package com.lanvonex.mobile.models;

import androidx.annotation.IdRes;

import app.config.ViewIds;

public enum DrawerItem {
    HIGHLIGHTS(ViewIds.drawer_highlights, false),
    CHANNELS(ViewIds.drawer_channels, false),
    LIVE_PREVIEW(ViewIds.drawer_live_preview, false),
    GUIDE(ViewIds.drawer_guide, false),
    HUBTYPE_RECORDINGS(ViewIds.drawer_hubtype_recordings, false),
    UPSELL_RECORDINGS(ViewIds.drawer_upsell_recordings, false),
    VOD(ViewIds.drawer_vod, false),
    SHOP(ViewIds.drawer_shop, false),
    SETTINGS(ViewIds.drawer_settings, true),
    /**
     * Uses -1 as its id, so find(-1) returns this entry.
     */
    NONE(-1, false);

    @IdRes
    public final int id;
    /**
     * Only SETTINGS sets this to true.
     */
    public final boolean asOverlay;

    DrawerItem(@IdRes int id, boolean asOverlay) {
        this.id = id;
        this.asOverlay = asOverlay;
    }

    /**
     * Scans the entries in declaration order. An id that matches no entry returns CHANNELS, not
     * NONE.
     */
    public static DrawerItem find(@IdRes int id) {
        for (DrawerItem drawerItem : values()) {
            if (drawerItem.id == id) {
                return drawerItem;
            }
        }
        return CHANNELS;
    }
}
