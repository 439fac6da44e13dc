package com.lanvonex.core.service.response;

import com.google.android.gms.ads.AdSize;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The ad the backend serves for one ad style (and channel): the ad unit, the sizes it may take as
 * [width, height] pairs in dp, and the targeting to send with the request.
 */
public class AdResponse {

    @SerializedName("ad_unit_id")
    private String adUnitId;

    @SerializedName("sizes")
    private List<List<Integer>> sizes;

    @SerializedName("target_info")
    private TargetInfo targetInfo;

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<List<Integer>> getSizesList() {
        return sizes;
    }

    /**
     * All sizes of the response, or null when it names none.
     */
    public AdSize[] getAdSizes() {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        AdSize[] adSizes = new AdSize[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            adSizes[i] = new AdSize(sizes.get(i).get(0), sizes.get(i).get(1));
        }
        return adSizes;
    }

    public TargetInfo getTargetInfo() {
        return targetInfo;
    }

    public static class TargetInfo {

        @SerializedName("custom_targeting_parameters")
        private Map<String, String> customTargetingParameters;

        public Map<String, String> getCustomTargetingParameters() {
            return customTargetingParameters;
        }
    }
}
