package com.lanvonex.jalnenix;

/**
 * Bool resource ids of the cast settings.
 */
public final class JalnenixPreferenceIds {

    public static int defaultDeviceFlag = R.bool.defaultDeviceFlag;

}
