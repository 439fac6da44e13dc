/*
 * Re-exports string resource ids from this module's R as static fields, so other code reaches them
 * through one class.
 */
package com.lanvonex.jalnenix;

/**
 * String resource ids of the cast device dialog.
 */
public final class JalnenixStrings {

    /**
     * The fields are not final, so each is read at run time rather than inlined as a constant.
     */
    public static int defaultDeviceName = R.string.defaultDeviceName;
    public static int defaultDeviceNameAlternative = R.string.defaultDeviceNameAlternative;
    /**
     * Each of the three how-to steps has its own id.
     */
    public static int howtoChromecastStep1 = R.string.howtoChromecastStep1;
    public static int howtoChromecastStep2 = R.string.howtoChromecastStep2;
    public static int howtoChromecastStep3 = R.string.howtoChromecastStep3;
    public static int statusConnected = R.string.statusConnected;
    public static int statusConnecting = R.string.statusConnecting;
    public static int statusUnavailable = R.string.statusUnavailable;

}
