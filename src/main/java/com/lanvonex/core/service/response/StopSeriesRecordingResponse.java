/*
 * Response to stopping a series recording: the count of recordings deleted (JSON "num_deleted")
 * and an async flag, on top of what PlaylistDurationResponse holds. writeToParcel writes the
 * parent data, then the count, then the flag as one byte. The Parcel constructor reads them back
 * in that same order.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StopSeriesRecordingResponse extends PlaylistDurationResponse {

    public static final Parcelable.Creator<StopSeriesRecordingResponse> CREATOR = new Parcelable.Creator<StopSeriesRecordingResponse>() {
        @Override
        public StopSeriesRecordingResponse createFromParcel(Parcel source) {
            return new StopSeriesRecordingResponse(source);
        }

        @Override
        public StopSeriesRecordingResponse[] newArray(int size) {
            return new StopSeriesRecordingResponse[size];
        }
    };
    @SerializedName("num_deleted")
    private int recordingsRemoved;
    private boolean async;

    public StopSeriesRecordingResponse() {
    }

    protected StopSeriesRecordingResponse(Parcel in) {
        super(in);
        this.recordingsRemoved = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        this.async = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRecordingsRemoved() {
        return recordingsRemoved;
    }

    public boolean isAsync() {
        return async;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.recordingsRemoved);
        dest.writeByte(this.async ? (byte) 1 : (byte) 0);
    }
}
