package com.lanvonex.core.model;

import app.config.PlayerMessages;

/**
 * Preferred bitrate of the player, set separately for Wi-Fi and mobile data. The declaration
 * order is the order of the settings spinner.
 */
public enum Bitrate {
    HIGH("high", PlayerMessages.bitrate_high),
    LOW("low", PlayerMessages.bitrate_low);

    public final String serialized;
    public final int resIdLabel;

    Bitrate(String serialized, int resIdLabel) {
        this.serialized = serialized;
        this.resIdLabel = resIdLabel;
    }

    /**
     * Returns null for an unknown or null string.
     */
    public static Bitrate find(String serialized) {
        for (Bitrate bitrate : Bitrate.values()) {
            if (bitrate.serialized.equals(serialized)) {
                return bitrate;
            }
        }

        return null;
    }
}
