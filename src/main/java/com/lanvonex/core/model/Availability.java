package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Availability of a channel quality; PVR_ONLY qualities can only be recorded, not watched live.
 */
public enum Availability {
    @SerializedName("available")
    AVAILABLE("available"),
    @SerializedName("pvr_only")
    PVR_ONLY("pvr_only"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    public final String serialized;

    Availability(String serialized) {
        this.serialized = serialized;
    }

    /**
     * Unknown or null strings give UNKNOWN.
     */
    public static Availability find(String serialized) {
        for (Availability availability : Availability.values()) {
            if (availability.serialized.equals(serialized)) {
                return availability;
            }
        }

        return UNKNOWN;
    }
}
