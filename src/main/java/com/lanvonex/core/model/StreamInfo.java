/*
 * Carries the playable stream of a watch response: Gson fills it from the JSON names on its
 * fields, and it moves between components as a Parcelable. The parcel constructor reads every
 * field back in the order writeToParcel writes them. Padding, schedule and forward seeking can be
 * replaced after parsing through their setters. The list getters hand out the stored lists
 * themselves, so changes made through them change this object.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The stream of a watch response: its URLs (with DRM license), the cast URLs, the padding before
 * and after the program, ads and the stitched ad schedule, and what seeking the stream allows.
 */
public class StreamInfo implements Parcelable {

    public static final Parcelable.Creator<StreamInfo> CREATOR = new Parcelable.Creator<StreamInfo>() {
        @Override
        public StreamInfo createFromParcel(Parcel in) {
            return new StreamInfo(in);
        }

        @Override
        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    };

    @SerializedName("padding")
    private PaddingInfo paddingInfo;

    @SerializedName("watch_urls")
    private List<WatchUrl> watchUrlList;

    @SerializedName("cast_url")
    private String castUrl;

    @SerializedName("cast_license_url")
    private String castLicenseUrl;

    @SerializedName("ad_info")
    private List<AdInfo> adInfoList;

    @SerializedName("schedule")
    private List<Schedule> scheduleList;

    @SerializedName("forward_seeking")
    private boolean forwardSeekingAllowed;

    @SerializedName("replay_seeking")
    private boolean replaySeekingAllowed;

    /**
     * A stream can be started at a position unless the server says otherwise.
     */
    @SerializedName("supports_start_position")
    private boolean supportsStartPosition = true;

    /**
     * Called when playback of this stream ends, so the backend can close the stream session.
     */
    @SerializedName("stop_url")
    private String stopUrl;

    /**
     * Gson builds instances through this constructor, so field initializers run and
     * supportsStartPosition stays true when the JSON lacks that key.
     */
    public StreamInfo() {
    }

    /**
     * Read order must match writeToParcel exactly; null lists come back empty.
     */
    protected StreamInfo(Parcel in) {
        // Null when null was written, since readParcelable returns null for a null written by
        // writeParcelable.
        this.paddingInfo = in.readParcelable(PaddingInfo.class.getClassLoader());
        // readList appends into an existing list, so the list is created first; elements are
        // rebuilt with WatchUrl's class loader.
        this.watchUrlList = new ArrayList<>();
        in.readList(this.watchUrlList, WatchUrl.class.getClassLoader());
        this.castUrl = in.readString();
        this.castLicenseUrl = in.readString();
        this.adInfoList = new ArrayList<>();
        in.readList(this.adInfoList, AdInfo.class.getClassLoader());
        this.scheduleList = new ArrayList<>();
        in.readList(this.scheduleList, Schedule.class.getClassLoader());
        // True only for the int 1, matching the 1/0 that writeToParcel writes.
        this.forwardSeekingAllowed = in.readInt() == 1;
        this.replaySeekingAllowed = in.readInt() == 1;
        this.supportsStartPosition = in.readInt() == 1;
        this.stopUrl = in.readString();
    }

    public PaddingInfo getPaddingInfo() {
        return paddingInfo;
    }

    public void setPaddingInfo(PaddingInfo paddingInfo) {
        this.paddingInfo = paddingInfo;
    }

    /**
     * After Gson parsing this is null when the JSON has no watch_urls; after unparceling it is at
     * least an empty list.
     */
    public List<WatchUrl> getWatchUrlList() {
        return watchUrlList;
    }

    public String getCastUrl() {
        return castUrl;
    }

    public String getCastLicenseUrl() {
        return castLicenseUrl;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    /**
     * The new list is what writeToParcel writes, so a null set here comes back from a parcel as an
     * empty list.
     */
    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public boolean isForwardSeekingAllowed() {
        return forwardSeekingAllowed;
    }

    public void setForwardSeekingAllowed(boolean forwardSeekingAllowed) {
        this.forwardSeekingAllowed = forwardSeekingAllowed;
    }

    public boolean isReplaySeekingAllowed() {
        return replaySeekingAllowed;
    }

    public boolean getSupportsStartPosition() {
        return supportsStartPosition;
    }

    public String getStopUrl() {
        return stopUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with StreamInfo(Parcel): a new field must be written and
        // read at the same position in both.
        dest.writeParcelable(paddingInfo, flags);
        dest.writeList(watchUrlList);
        dest.writeString(castUrl);
        dest.writeString(castLicenseUrl);
        dest.writeList(adInfoList);
        dest.writeList(scheduleList);
        dest.writeInt(forwardSeekingAllowed ? 1 : 0);
        dest.writeInt(replaySeekingAllowed ? 1 : 0);
        // Written explicitly, so a parcelled copy keeps a false the server sent instead of falling
        // back to the true default.
        dest.writeInt(supportsStartPosition ? 1 : 0);
        dest.writeString(stopUrl);
    }
}
