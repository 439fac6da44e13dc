package com.lanvonex.core.model.zapi.v3.watch;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.StreamInfo;

/**
 * Answer of POST zapi/v3/watch/replay: the stream, from when (epoch seconds) the youth protection
 * PIN is needed, when restricted usage expires (seconds), and tracking settings.
 */
public class WatchReplayResponse {
    @SerializedName("stream")
    private StreamInfo stream;

    @SerializedName("youth_protection_pin_required_at")
    private Long youthProtectionPinRequiredAt;

    @SerializedName("restricted_usage_expiration")
    private Long restrictedUsageExpiration;

    @SerializedName("drm_limit_applied")
    private Boolean drmLimitApplied;

    @SerializedName("tracking")
    private WatchTrackingInfo tracking;

    @SerializedName("csid")
    private String csid;

    public StreamInfo getStream() {
        return stream;
    }

    public Long getYouthProtectionPinRequiredAt() {
        return youthProtectionPinRequiredAt;
    }

    public Long getRestrictedUsageExpiration() {
        return restrictedUsageExpiration;
    }

    public Boolean getDrmLimitApplied() {
        return drmLimitApplied;
    }

    public WatchTrackingInfo getTracking() {
        return tracking;
    }

    public String getCsid() {
        return csid;
    }
}
