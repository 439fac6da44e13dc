/*
 * Holds a channel and its qualities. It is filled either by Gson from the server's JSON through
 * the serialized names or by the public constructor, and it is passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, with booleans as 1 or 0. getQualityList replaces a null list, so addQuality and
 * writeToParcel always work on a list.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel as the server and the channel provider know it, with its qualities. favorite is the
 * position in the favourites list, -1 when the channel is no favourite.
 */
public class Channel implements Parcelable {

    /**
     * Android rebuilds a Channel from a Parcel through this creator and the protected constructor.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("cid")
    private String cid;
    @SerializedName("recording")
    private boolean recordingAvailable;
    private String groupName;
    private int favorite = -1;
    @SerializedName("number")
    private int number;
    @SerializedName("is_gt12bv")
    private boolean gt12BV;
    @SerializedName("restart")
    private boolean restartAvailable;
    @SerializedName("qualities")
    private List<Quality> qualityList = new ArrayList<>();

    /**
     * Leaves restartAvailable false and the quality list empty; qualities are added afterwards
     * with addQuality.
     */
    public Channel(long id, String title, String cid, boolean recordingAvailable, String groupName,
                   int favorite, int number, boolean gt12BV) {
        this.id = id;
        this.title = title;
        this.cid = cid;
        this.recordingAvailable = recordingAvailable;
        this.groupName = groupName;
        this.favorite = favorite;
        this.number = number;
        this.gt12BV = gt12BV;
    }

    /**
     * Reads in the order writeToParcel writes; readList appends to the list the field initializer
     * created, which runs before this body.
     */
    protected Channel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        cid = in.readString();
        recordingAvailable = in.readInt() == 1;
        groupName = in.readString();
        favorite = in.readInt();
        number = in.readInt();
        gt12BV = in.readInt() == 1;
        restartAvailable = in.readInt() == 1;
        in.readList(qualityList, Quality.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCid() {
        return cid;
    }

    public boolean isRecordingAvailable() {
        return recordingAvailable;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getNumber() {
        return number;
    }

    public boolean isGt12BV() {
        return gt12BV;
    }

    /**
     * Whether the running show of this channel can be started over.
     */
    public boolean isRestartAvailable() {
        return restartAvailable;
    }

    /**
     * Never null: a server answer without qualities gives an empty list.
     */
    public List<Quality> getQualityList() {
        // Gson sets the field to null when the JSON gives qualities as null, and the field
        // initializer does not prevent that.
        if (qualityList == null) {
            qualityList = new ArrayList<>();
        }
        return qualityList;
    }

    /**
     * Goes through the getter so a null list is replaced before adding.
     */
    public void addQuality(Quality quality) {
        getQualityList().add(quality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(cid);
        dest.writeInt(recordingAvailable ? 1 : 0);
        dest.writeString(groupName);
        dest.writeInt(favorite);
        dest.writeInt(number);
        dest.writeInt(gt12BV ? 1 : 0);
        dest.writeInt(restartAvailable ? 1 : 0);
        // Uses the getter so a null list is written as empty; the Parcel constructor reads the
        // items back with Quality's class loader.
        dest.writeList(getQualityList());
    }
}
