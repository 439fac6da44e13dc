/*
 * Declares the reporting calls PurchaseNotifierImpl relies on. Each returns a Single whose Boolean
 * tells whether the report succeeded.
 */
package com.lanvonex.android.iab.lanvonex.common.notifier

import io.reactivex.Single
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2

interface PurchaseNotifierAssistant {

    fun reportPurchaseHistory(purchaseHistoryRecord: PurchaseHistoryRecord2): Single<Boolean>
    fun reportPurchase(purchase: Purchase2): Single<Boolean>
}
