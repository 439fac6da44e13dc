package com.lanvonex.network_util.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of ZAPI answers: every body says whether the call succeeded. Subclasses parcel their own
 * fields after this one.
 */
public abstract class ZapiResponse implements Parcelable {

    @SerializedName("success")
    private boolean success;

    public ZapiResponse() {
    }

    protected ZapiResponse(Parcel in) {
        this.success = in.readInt() == 1;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
    }
}
