package com.lanvonex.jalnenix;

/**
 * Layout resource ids of the cast device dialog.
 */
public final class JalnenixLayouts {

    public static int jalnenixDialog = R.layout.jalnenix_dialog;

}
