/*
 * Carries the answer to a watch request: stream info, usage and youth-protection values, timeshift
 * data, tracking data, HbbTV apps, subtitles and related strings, filled by Gson under the JSON
 * names in @SerializedName. getUsageLeft turns seconds into a Duration, and isLivePauseAllowed
 * maps the unregistered_timeshift string through the private TimeshiftStatus enum. writeToParcel
 * and the Parcel constructor move every field except customData in one fixed order after the
 * ZapiResponse parent data. A new field must therefore be added at the same position in both.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanvonex.core.model.HbbTvApp;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.WatchTrackingInfo;
import com.lanvonex.network_util.response.ZapiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

import com.google.gson.annotations.SerializedName;

public class WatchResponse extends ZapiResponse implements Serializable {

    public static final Parcelable.Creator<WatchResponse> CREATOR = new Parcelable.Creator<WatchResponse>() {
        @Override
        public WatchResponse createFromParcel(Parcel in) {
            return new WatchResponse(in);
        }

        @Override
        public WatchResponse[] newArray(int size) {
            return new WatchResponse[size];
        }
    };

    @SerializedName("stream")
    private StreamInfo streamInfo;
    /**
     * -1 marks no value. It stays when the JSON omits the key, because the no-argument constructor
     * lets the initializer run, and getUsageLeft turns it into null.
     */
    @SerializedName("restricted_usage_expiration")
    private long usageLeftInSeconds = -1;

    /**
     * Also -1 when the key is absent; the getter returns the raw seconds without any conversion.
     */
    @SerializedName("youth_protection_pin_required_at")
    private long pinRequiredAtTimestampInSeconds = -1;

    @SerializedName("register_timeshift_allowed")
    private boolean registerTimeshiftAllowed;

    /**
     * Raw status string that only isLivePauseAllowed interprets, through TimeshiftStatus.
     */
    @SerializedName("unregistered_timeshift")
    private String unregisteredTimeshift;

    @SerializedName("drm_limit_applied")
    private boolean drmLimitApplied;

    @SerializedName("tracking")
    private WatchTrackingInfo watchTrackingInfo;

    @SerializedName("hbbtv_apps")
    private List<HbbTvApp> hbbTvAppsInfo;

    @SerializedName("csid")
    private String csid;

    @SerializedName("all_subtitles")
    private List<Subtitle> subtitles = null;

    @SerializedName("custom_data")
    private final String customData = null;

    @SerializedName("auto_enabled_subtitles")
    private String autoEnabledSubtitlesLanguage = null;

    public String getCustomData() {
        return customData;
    }

    public WatchResponse() {
    }

    /**
     * Read order must match writeToParcel exactly. customData is not parcelled, so it comes back
     * as its default.
     */
    protected WatchResponse(Parcel in) {
        super(in);
        // Nested parcelables need their own class loader to be rebuilt.
        this.streamInfo = in.readParcelable(StreamInfo.class.getClassLoader());
        this.usageLeftInSeconds = in.readLong();
        this.pinRequiredAtTimestampInSeconds = in.readLong();
        // Booleans travel as ints, and only exactly 1 reads as true, matching the 1 or 0 that
        // writeToParcel writes.
        this.drmLimitApplied = in.readInt() == 1;
        this.watchTrackingInfo = in.readParcelable(WatchTrackingInfo.class.getClassLoader());
        // readList appends into the list it is given, so each list field starts as a new ArrayList
        // before reading.
        this.hbbTvAppsInfo = new ArrayList<>();
        in.readList(this.hbbTvAppsInfo, HbbTvApp.class.getClassLoader());
        this.csid = in.readString();
        this.subtitles = new ArrayList<>();
        in.readList(this.subtitles, Subtitle.class.getClassLoader());
        this.autoEnabledSubtitlesLanguage = in.readString();
        this.registerTimeshiftAllowed = in.readInt() == 1;
        this.unregisteredTimeshift = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * Seconds are turned into milliseconds for Duration, for example 90 becomes 90000. Any negative
     * value gives null.
     */
    public Duration getUsageLeft() {
        if (usageLeftInSeconds < 0) {
            return null;
        }
        // The product is computed in long arithmetic because the field is long.
        return new Duration(usageLeftInSeconds * 1000);
    }

    public long getPinRequiredAtTimestampInSeconds() {
        return pinRequiredAtTimestampInSeconds;
    }

    /**
     * Only "available" allows live pause. An unknown or null value returns false.
     */
    public boolean isLivePauseAllowed() {
        switch (TimeshiftStatus.fromValue(unregisteredTimeshift)) {
            case AVAILABLE:
                return true;
            case ELIGIBLE:
            case SUBSCRIBABLE:
            case UNAVAILABLE:
            case UNDEFINED:
            default:
                return false;
        }
    }

    public boolean isRegisterTimeshiftAllowed() {
        return registerTimeshiftAllowed;
    }

    public boolean isDrmLimitApplied() {
        return drmLimitApplied;
    }

    public WatchTrackingInfo getWatchTrackingInfo() {
        return watchTrackingInfo;
    }

    public List<HbbTvApp> getHbbTvAppsInfo() {
        return hbbTvAppsInfo;
    }

    public String getCsid() {
        return csid;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    @Nullable
    public String getAutoEnabledSubtitlesLanguage() {
        return autoEnabledSubtitlesLanguage;
    }

    @Override
    public String toString() {
        // Leaves out unregisteredTimeshift and customData, so this text does not show the
        // timeshift status.
        return "WatchResponse{" +
                "streamInfo=" + streamInfo +
                ", usageLeftInSeconds=" + usageLeftInSeconds +
                ", pinRequiredAtTimestampInSeconds=" + pinRequiredAtTimestampInSeconds +
                ", registerTimeshiftAllowed=" + registerTimeshiftAllowed +
                ", isDrmLimitApplied=" + drmLimitApplied +
                ", watchTrackingInfo=" + watchTrackingInfo +
                ", hbbTvAppsInfo=" + hbbTvAppsInfo +
                ", csid=" + csid +
                ", subtitles=" + subtitles +
                ", autoEnabledSubtitleLanguage" + autoEnabledSubtitlesLanguage +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order is the contract with the Parcel constructor. The timeshift flag and string
        // come last, after the subtitle language.
        dest.writeParcelable(streamInfo, flags);
        dest.writeLong(usageLeftInSeconds);
        dest.writeLong(pinRequiredAtTimestampInSeconds);
        dest.writeInt(drmLimitApplied ? 1 : 0);
        dest.writeParcelable(watchTrackingInfo, flags);
        dest.writeList(hbbTvAppsInfo);
        dest.writeString(csid);
        dest.writeList(subtitles);
        dest.writeString(autoEnabledSubtitlesLanguage);
        dest.writeInt(registerTimeshiftAllowed ? 1 : 0);
        dest.writeString(unregisteredTimeshift);
    }

    private enum TimeshiftStatus {
        AVAILABLE, ELIGIBLE, SUBSCRIBABLE, UNAVAILABLE, UNDEFINED;

        /**
         * A null or unrecognized value becomes UNDEFINED, so the switch in isLivePauseAllowed
         * never receives null.
         */
        static TimeshiftStatus fromValue(String value) {
            return getTimeshiftStatus(value);
        }

        private static TimeshiftStatus getTimeshiftStatus(String value) {
            if (value == null) {
                return UNDEFINED;
            }
            // The string switch matches with equals, which is exact and case-sensitive, so
            // "Available" falls through to UNDEFINED.
            switch (value) {
                case "available":
                    return AVAILABLE;
                case "eligible":
                    return ELIGIBLE;
                case "subscribable":
                    return SUBSCRIBABLE;
                case "unavailable":
                    return UNAVAILABLE;
                default:
                    return UNDEFINED;
            }
        }
    }
}
