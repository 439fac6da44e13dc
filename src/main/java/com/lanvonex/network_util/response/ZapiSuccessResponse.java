package com.lanvonex.network_util.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a ZAPI call that only reports whether it succeeded: {"success": true}.
 */
public class ZapiSuccessResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
