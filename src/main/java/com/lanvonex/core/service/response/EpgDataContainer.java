/*
 * Carries one guide time range and its JSON through a Parcel: writeToParcel writes two longs, an
 * int flag and a string, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so adding or reordering a field means changing both.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Guide data of one time range as broadcast to the guide screen: the range in seconds, whether
 * the guide drops what it holds first, and the guide response as JSON.
 */
public class EpgDataContainer implements Parcelable {

    /**
     * The framework finds this public static field by name to rebuild containers, and newArray
     * gives arrays of the requested size.
     */
    public static final Creator<EpgDataContainer> CREATOR = new Creator<EpgDataContainer>() {
        @Override
        public EpgDataContainer createFromParcel(Parcel in) {
            return new EpgDataContainer(in);
        }

        @Override
        public EpgDataContainer[] newArray(int size) {
            return new EpgDataContainer[size];
        }
    };

    private final long startInSeconds;
    private final long endInSeconds;
    private final boolean resetJson;
    private final String powerGuideJson;

    public EpgDataContainer(long startInSeconds, long endInSeconds, boolean resetJson, String powerGuideJson) {
        this.startInSeconds = startInSeconds;
        this.endInSeconds = endInSeconds;
        this.resetJson = resetJson;
        this.powerGuideJson = powerGuideJson;
    }

    protected EpgDataContainer(Parcel in) {
        startInSeconds = in.readLong();
        endInSeconds = in.readLong();
        // The flag travels as 1 or 0 because it is written with writeInt; only 1 reads back as
        // true.
        resetJson = in.readInt() == 1;
        powerGuideJson = in.readString();
    }

    public long getStartInSeconds() {
        return startInSeconds;
    }

    public long getEndInSeconds() {
        return endInSeconds;
    }

    public boolean isResetJson() {
        return resetJson;
    }

    public String getPowerGuideJson() {
        return powerGuideJson;
    }

    @Override
    public int describeContents() {
        // Zero: the container holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startInSeconds);
        dest.writeLong(endInSeconds);
        dest.writeInt(resetJson ? 1 : 0);
        dest.writeString(powerGuideJson);
    }
}
