/*
 * Gson fills these fields from the keys named in the annotations; there are no setters. A key
 * missing from the body keeps its default: false, 0 or null.
 */
package com.lanvonex.network_util.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Body of a failed ZAPI call: {"success": false, "code": 262, "message": "...", "params": {...}}.
 */
public class ZapiErrorResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("code")
    private int errorCode;

    @SerializedName("message")
    @Nullable
    private String message;

    /**
     * This is null when the body has no params; ZapiException replaces a null map with an empty
     * one.
     */
    @SerializedName("params")
    @Nullable
    private Map<String, String> params;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public Map<String, String> getParams() {
        return params;
    }
}
