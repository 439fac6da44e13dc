package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Quality level of a channel quality or of a timeshift registration; serialized is the wire string.
 */
public enum QualityLevel {
    @SerializedName("sd")
    SD("sd"),
    @SerializedName("hd")
    HD("hd"),
    @SerializedName("uhd")
    UHD("uhd"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    public final String serialized;

    QualityLevel(String serialized) {
        this.serialized = serialized;
    }

    /**
     * Unknown or null strings give UNKNOWN.
     */
    public static QualityLevel find(String serialized) {
        for (QualityLevel level : QualityLevel.values()) {
            if (level.serialized.equals(serialized)) {
                return level;
            }
        }

        return UNKNOWN;
    }
}
