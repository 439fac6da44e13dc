package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.MarkerInfo;

/**
 * A channel's details as far as its ads go: whether it is a GT12 channel and how its ad markers
 * limit the player.
 */
public class ChannelDetailsResponseV4 {

    @SerializedName("is_gt12bv")
    private boolean gt12BV;

    @SerializedName("marker_handling_info")
    private MarkerInfo markerHandlingInfo;

    public boolean isGt12BV() {
        return gt12BV;
    }

    public MarkerInfo getMarkerHandlingInfo() {
        return markerHandlingInfo;
    }
}
