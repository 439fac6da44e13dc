package com.lanvonex.android.iab.crossgrading

import app.billing2.ZPurchase as Purchase2

/**
 * Receives information when the cross grading process carries on with different final states
 */
interface CrossGradingListener {
    /**
     * Callback invoked for each purchased item when the cross grading is completed successfully.
     *
     * @param receipt  receipt string passed along with the purchase.
     * @param purchase purchase that caused this event and contains all available information.
     */
    fun onPurchase(receipt: String, purchase: Purchase2)

    /**
     * Callback invoked when the cross grading finished successfully but no purchase was returned.
     */
    fun onNoPurchase()

    /**
     * Callback invoked when the cross grading can not carry on to its end.
     *
     * @param exception Not null-able Exception object that depicts what prevented the process to
     * continue.
     * @see CrossGradingException
     */
    fun onError(exception: CrossGradingException)
}
