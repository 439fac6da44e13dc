/*
 * Gson fills the minutes from playlist_duration through the no-argument constructor, leaving 0
 * when the key is absent; the subclass responses inherit that field, and the parcel form is that
 * one int, written by writeToParcel and read back by the Parcel constructor.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Response to a change of the recordings playlist: the minutes the playlist now takes up.
 */
public class PlaylistDurationResponse implements Parcelable {

    @SerializedName("playlist_duration")
    private int playlistDurationInMinutes;

    public PlaylistDurationResponse() {
    }

    protected PlaylistDurationResponse(Parcel in) {
        this.playlistDurationInMinutes = in.readInt();
    }

    public int getPlaylistDurationInMinutes() {
        return playlistDurationInMinutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playlistDurationInMinutes);
    }
}
