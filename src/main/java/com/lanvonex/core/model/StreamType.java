/*
 * Maps ZAPI's stream format strings to enum constants and lets a constant travel in a Parcel. find
 * works on the serialized wire string, whereas the parcel carries the constant name from name(),
 * which CREATOR turns back with valueOf.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Stream formats as ZAPI names them; serialized is the wire string (also stored in the channels
 * database). Unknown strings map to UNKNOWN.
 */
public enum StreamType implements Parcelable {
    @SerializedName("dash")
    DASH("dash"),
    @SerializedName("dash_widevine")
    DASH_WIDEVINE("dash_widevine"),
    @SerializedName("dash_playready")
    DASH_PLAYREADY("dash_playready"),
    @SerializedName("smooth_playready")
    SMOOTH_PLAYREADY("smooth_playready"),
    @SerializedName("unknown")
    UNKNOWN("unknown");

    public static final Parcelable.Creator<StreamType> CREATOR = new Parcelable.Creator<StreamType>() {
        @Override
        public StreamType createFromParcel(Parcel in) {
            return StreamType.valueOf(in.readString());
        }

        @Override
        public StreamType[] newArray(int size) {
            return new StreamType[size];
        }
    };

    public final String serialized;

    StreamType(String serialized) {
        this.serialized = serialized;
    }

    /**
     * Matching is exact and case-sensitive: find("dash_widevine") gives DASH_WIDEVINE, but
     * find("DASH") and find(null) give UNKNOWN.
     */
    public static StreamType find(String serialized) {
        for (StreamType streamType : StreamType.values()) {
            if (streamType.serialized.equals(serialized)) {
                return streamType;
            }
        }

        return UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes e.g. "DASH_WIDEVINE", not "dash_widevine", because valueOf in CREATOR accepts
        // only constant names.
        dest.writeString(name());
    }
}
