/*
 * Parcelable holder for a rating's stars and votes, both kept as strings and mapped from the JSON
 * keys of the same name.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * bean for rating
 */
public class HomediaReviewRating implements Parcelable {

    @SerializedName("stars") public final String stars;
    @SerializedName("votes") public final String votes;

    /**
     * Reads votes before stars, matching the write order in writeToParcel; changing either order
     * alone would swap the two values.
     */
    protected HomediaReviewRating(Parcel in) {
        votes = in.readString();
        stars = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(votes);
        dest.writeString(stars);
    }

    public static final Creator<HomediaReviewRating> CREATOR = new Creator<HomediaReviewRating>() {
        @Override
        public HomediaReviewRating createFromParcel(Parcel in) {
            return new HomediaReviewRating(in);
        }

        @Override
        public HomediaReviewRating[] newArray(int size) {
            return new HomediaReviewRating[size];
        }
    };
}
