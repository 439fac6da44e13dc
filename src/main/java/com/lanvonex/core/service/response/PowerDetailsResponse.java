package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.programinfo.ProgramInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of the requested programs, in no particular order.
 */
public class PowerDetailsResponse {

    @SerializedName("programs")
    private List<ProgramInfoResponse> programInfoList;

    /**
     * Never null: an answer without programs gives an empty list.
     */
    public List<ProgramInfoResponse> getProgramInfoList() {
        return programInfoList != null ? programInfoList : new ArrayList<>();
    }
}
