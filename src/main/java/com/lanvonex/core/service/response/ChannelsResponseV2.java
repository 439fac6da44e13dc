package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ChannelGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels response: the channel groups of the user's power guide, each with its channels and
 * their qualities.
 */
public class ChannelsResponseV2 {

    @SerializedName("success")
    private boolean success;
    @SerializedName("channel_groups")
    private List<ChannelGroup> channelGroupList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Never null: a response without groups gives an empty list.
     */
    public List<ChannelGroup> getChannelGroupList() {
        return channelGroupList != null ? channelGroupList : new ArrayList<>();
    }

    public void setChannelGroupList(List<ChannelGroup> channelGroupList) {
        this.channelGroupList = channelGroupList;
    }
}
