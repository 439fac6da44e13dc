package com.lanvonex.core.model;

/**
 * Store a subscription was bought in; shopId is the shop_id ZAPI expects.
 */
public enum Shop {
    GOOGLE("google"),
    AMAZON("amazon");

    public final String shopId;

    Shop(String shopId) {
        this.shopId = shopId;
    }
}
