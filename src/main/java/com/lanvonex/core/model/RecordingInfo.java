/*
 * Holds one cloud recording in final fields and moves it between Android components as a
 * Parcelable. RecordingInfoResponse.toRecordingInfo builds it from the playlist response, turning
 * epoch seconds into the millisecond times kept here and a missing series id into -1. The getters
 * serve the show interfaces it implements, and getSeriesId and getTvSeriesId return the same
 * field. writeToParcel and CREATOR must agree field by field on order and type, because a Parcel
 * carries no field names.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud recording of a program. expiration is the ISO 8601 time the recording is deleted, level the
 * quality it was recorded in.
 */
public class RecordingInfo implements ProgramBaseInfo, Parcelable {

    /**
     * Reads the fourteen values back in write order; the two booleans travel as ints, so partial
     * written as 1 comes back true and any other int comes back false.
     */
    public static final Creator<RecordingInfo> CREATOR = new Creator<RecordingInfo>() {
        @Override
        public RecordingInfo createFromParcel(Parcel in) {
            return new RecordingInfo(in.readLong(), in.readString(), in.readLong(), in.readString(), in.readString(),
                    in.readLong(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt() == 1,
                    in.readInt(), in.readInt() == 1, in.readString());
        }

        @Override
        public RecordingInfo[] newArray(int size) {
            return new RecordingInfo[size];
        }
    };

    private final long id;
    private final String cid;
    private final long programId;
    private final String title;
    private final String episodeTitle;
    /**
     * Epoch milliseconds, converted from the seconds of the playlist response; a start of 1,000
     * seconds is stored as 1,000,000.
     */
    private final long startInMillis;
    private final long endInMillis;
    private final String imageUrl;
    private final String imageToken;
    /**
     * Kept as the raw string, not as QualityLevel; QualityLevel.find would turn an unmatched or
     * null value into UNKNOWN.
     */
    private final String level;
    private final boolean partial;
    /**
     * -1 when the response had no tv_series_id, as set in RecordingInfoResponse.toRecordingInfo.
     */
    private final int tvSeriesId;
    private final boolean seriesRecordingEligible;
    private final String expiration;

    /**
     * Parameters follow the order CREATOR reads from the parcel, so reordering them means
     * reordering CREATOR and writeToParcel as well.
     */
    public RecordingInfo(long id,
                         String cid,
                         long programId,
                         String title,
                         String episodeTitle,
                         long startInMillis,
                         long endInMillis,
                         String imageUrl,
                         String imageToken,
                         String level,
                         boolean partial,
                         int tvSeriesId,
                         boolean seriesRecordingEligible,
                         String expiration) {
        this.id = id;
        this.cid = cid;
        this.programId = programId;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.startInMillis = startInMillis;
        this.endInMillis = endInMillis;
        this.imageUrl = imageUrl;
        this.imageToken = imageToken;
        this.level = level;
        this.partial = partial;
        this.tvSeriesId = tvSeriesId;
        this.seriesRecordingEligible = seriesRecordingEligible;
        this.expiration = expiration;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public long getProgramId() {
        return programId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public long getStartInMillis() {
        return startInMillis;
    }

    @Override
    public long getEndInMillis() {
        return endInMillis;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getImageToken() {
        return imageToken;
    }

    public String getLevel() {
        return level;
    }

    public boolean isPartial() {
        return partial;
    }

    public int getTvSeriesId() {
        return tvSeriesId;
    }

    @Override
    public boolean isSeriesRecordingEligible() {
        return seriesRecordingEligible;
    }

    public String getExpiration() {
        return expiration;
    }

    /**
     * Same value as getTvSeriesId, so a recording without a series reports -1 here too.
     */
    @Override
    public int getSeriesId() {
        return tvSeriesId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in constructor order, which is the order CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(cid);
        dest.writeLong(programId);
        dest.writeString(title);
        dest.writeString(episodeTitle);
        dest.writeLong(startInMillis);
        dest.writeLong(endInMillis);
        dest.writeString(imageUrl);
        dest.writeString(imageToken);
        dest.writeString(level);
        // Written as 1 or 0 because CREATOR restores booleans by comparing the int with 1.
        dest.writeInt(partial ? 1 : 0);
        dest.writeInt(tvSeriesId);
        dest.writeInt(seriesRecordingEligible ? 1 : 0);
        dest.writeString(expiration);
    }
}
