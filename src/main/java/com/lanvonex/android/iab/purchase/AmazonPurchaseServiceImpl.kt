/*
 * Passes each receipt id to an AmazonIapWrapper and disposes its own CompositeDisposable on
 * destroy.
 */
package com.lanvonex.android.iab.purchase

import amazon.AmazonIapWrapper
import io.reactivex.disposables.CompositeDisposable

/**
 * Forwards consumption straight to the wrapper.
 */
class AmazonPurchaseServiceImpl(
    private val amazonIapWrapper: AmazonIapWrapper
) : AmazonPurchaseService {

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun consumePurchase(receiptId: String) {
        // Any value returned by the wrapper is discarded, so the caller learns no outcome from
        // this method.
        amazonIapWrapper.consumePurchase(receiptId)
    }

    override fun destroy() {
        disposables.dispose()
    }
}
