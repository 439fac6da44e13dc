/*
 * Gson model of the receiver's volume state: a level and a muted flag, each with a getter and a
 * setter.
 */
package com.lanvonex.mobile.models.cast;

import com.google.gson.annotations.SerializedName;

public class ChromecastVolumeInfo {

    /**
     * Filled from the JSON "level" field, with no range check when set.
     */
    @SerializedName("level")
    private float deviceVolume;

    @SerializedName("muted")
    private boolean isMuted;

    public float getDeviceVolume() {
        return deviceVolume;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setDeviceVolume(float deviceVolume) {
        this.deviceVolume = deviceVolume;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }
}
