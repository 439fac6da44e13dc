package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * The part of an Amazon purchase receipt (its JSON) that is read for the fulfillment notice.
 */
data class AmazonReceipt(
    @SerializedName("receiptId") val receiptId: String?
)
