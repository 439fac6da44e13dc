package com.lanvonex.android.iab.lanvonex.common.notifier

import data.PurchaseData
import app.billing2.Purchase2
import app.billing2.PurchaseHistoryRecord2

interface PurchaseNotifier {

    fun notifyPurchaseHistory(purchaseHistoryRecord: PurchaseHistoryRecord2)
    /**
     * Exactly one of onSuccess and onError runs, on the main thread; onSuccess receives
     * basicPurchaseData unchanged.
     */
    fun notifyPurchase(
        purchase: Purchase2,
        basicPurchaseData: PurchaseData.BasicPurchaseData,
        onSuccess: (PurchaseData.BasicPurchaseData) -> Unit,
        onError: (String) -> Unit
    )
}
