/*
 * Parcels only the success flag it inherits. ZapiResponse writes the flag, and the constructor
 * below reads it back through super.
 */
package com.lanvonex.network_util.response;

import android.os.Parcel;

/**
 * A ZAPI answer that carries nothing but its success flag.
 */
public class ZapiSuccessResponse extends ZapiResponse {

    /**
     * Android looks up this CREATOR field to rebuild the object from a parcel.
     */
    public static final Creator<ZapiSuccessResponse> CREATOR = new Creator<ZapiSuccessResponse>() {
        @Override
        public ZapiSuccessResponse createFromParcel(Parcel in) {
            return new ZapiSuccessResponse(in);
        }

        @Override
        public ZapiSuccessResponse[] newArray(int size) {
            return new ZapiSuccessResponse[size];
        }
    };

    public ZapiSuccessResponse() {
    }

    protected ZapiSuccessResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here holds file descriptors.
        return 0;
    }
}
