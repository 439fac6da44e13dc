package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Quality a VOD title was ordered in. serialized is the number stored in the database; the JSON
 * names are the wire strings.
 */
public enum VodQuality {
    @SerializedName("unknown")
    UNKNOWN(0),
    @SerializedName("sd")
    SD(1),
    @SerializedName("hd")
    HD(2),
    @SerializedName("uhd")
    UHD(3);

    public final int serialized;

    VodQuality(int serialized) {
        this.serialized = serialized;
    }

    /**
     * Unknown numbers give UNKNOWN.
     */
    public static VodQuality fromSerialized(int serialized) {
        for (VodQuality quality : VodQuality.values()) {
            if (quality.serialized == serialized) {
                return quality;
            }
        }

        return UNKNOWN;
    }
}
