package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.programinfo.ProgramInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The power guide: for each channel the programs of the requested time range.
 */
public class PowerGuideResponse {

    @SerializedName("channels")
    private List<ChannelPrograms> channelProgramList;

    /**
     * Never null: a guide without channels gives an empty list.
     */
    public List<ChannelPrograms> getChannelProgramList() {
        return channelProgramList != null ? channelProgramList : new ArrayList<>();
    }

    /**
     * The programs of one channel.
     */
    public static class ChannelPrograms {
        @SerializedName("cid")
        private String cid;
        @SerializedName("programs")
        private List<ProgramInfoResponse> programs;

        public String getCid() {
            return cid;
        }

        public List<ProgramInfoResponse> getPrograms() {
            return programs != null ? programs : new ArrayList<>();
        }
    }
}
