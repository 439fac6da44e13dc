package com.lanvonex.core.service.response;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * An ad slot to show: the ad unit to request, the sizes it may take (width and height in dp) and
 * the custom targeting to send with the request.
 */
public class AdResponse {

    @SerializedName("ad_unit_id")
    private String adUnitId;

    @SerializedName("sizes")
    @Nullable
    private List<int[]> sizesList;

    @SerializedName("target")
    @Nullable
    private TargetInfo targetInfo;

    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public List<int[]> getSizesList() {
        return sizesList;
    }

    /** The sizes as ad sizes; null when the slot names none. */
    @Nullable
    public AdSize[] getAdSizes() {
        if (sizesList == null || sizesList.isEmpty()) {
            return null;
        }
        AdSize[] sizes = new AdSize[sizesList.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = new AdSize(sizesList.get(i)[0], sizesList.get(i)[1]);
        }
        return sizes;
    }

    @Nullable
    public TargetInfo getTargetInfo() {
        return targetInfo;
    }

    /** Key-value targeting the ad request carries. */
    public static class TargetInfo {
        @SerializedName("custom_params")
        @Nullable
        private Map<String, String> customTargetingParameters;

        @Nullable
        public Map<String, String> getCustomTargetingParameters() {
            return customTargetingParameters;
        }
    }
}
