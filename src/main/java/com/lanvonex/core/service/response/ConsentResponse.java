package com.lanvonex.core.service.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ConsentInfo;

import java.util.List;

/**
 * Response to the consent list request: the consents the user is asked for, with their answers.
 */
public class ConsentResponse {

    @SerializedName("consents")
    @Nullable
    private List<ConsentInfo> consentInfoList;

    @Nullable
    public List<ConsentInfo> getConsentInfoList() {
        return consentInfoList;
    }
}
