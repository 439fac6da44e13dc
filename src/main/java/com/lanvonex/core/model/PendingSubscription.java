package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase whose receipt still has to be verified by ZAPI; kept as JSON in the preferences
 * until the verification succeeds.
 */
public class PendingSubscription {
    @SerializedName("shop")
    public final Shop shop;
    @SerializedName("receipt")
    public final String receipt;

    public PendingSubscription(Shop shop, String receipt) {
        this.shop = shop;
        this.receipt = receipt;
    }
}
