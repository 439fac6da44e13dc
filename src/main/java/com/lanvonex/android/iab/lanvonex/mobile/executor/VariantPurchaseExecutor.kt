package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.net.Uri

/**
 * A shop link naming the subscription it replaces (oldSku) switches subscriptions; any other link
 * buys one.
 */
internal class VariantPurchaseExecutor(
    private val purchaseExecutor: PurchaseExecutor,
    private val crossGradingExecutor: PurchaseExecutor
) : PurchaseExecutor {

    override fun execute(uri: Uri, activity: Activity, listener: PurchaseExecutionListener) {
        if (uri.getQueryParameter("oldSku") != null) {
            crossGradingExecutor.execute(uri, activity, listener)
        } else {
            purchaseExecutor.execute(uri, activity, listener)
        }
    }
}
