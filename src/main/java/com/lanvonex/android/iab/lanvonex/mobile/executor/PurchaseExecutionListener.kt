package com.lanvonex.android.iab.lanvonex.mobile.executor

/**
 * Hears how a purchase started from a shop link goes: the URLs are the shop's pages to show next.
 */
interface PurchaseExecutionListener {
    fun onStart()

    fun onSuccess(successUrl: String?)

    fun onError(errorUrl: String?)

    /** The product the purchase was reported for. */
    fun onFinished(sku: String)
}
