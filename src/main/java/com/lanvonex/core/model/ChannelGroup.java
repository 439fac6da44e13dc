package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of channels, as the channels response lists them.
 */
public class ChannelGroup {
    @SerializedName("name")
    private final String name;
    @SerializedName("channels")
    private final List<Channel> channelList;

    public ChannelGroup(String name, List<Channel> channelList) {
        this.name = name;
        this.channelList = channelList;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: a group without channels gives an empty list.
     */
    public List<Channel> getChannelList() {
        return channelList != null ? channelList : new ArrayList<>();
    }
}
