/*
 * Declares how to report a purchase or a purchase history record. notifyPurchase returns its
 * outcome through onSuccess, which gets the given basic data, or through onError, which gets a
 * message.
 */
package com.lanvonex.android.iab.lanvonex.common.notifier

import purchasedata.PurchaseData
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2

interface PurchaseNotifier {

    fun notifyPurchaseHistory(purchaseHistoryRecord: PurchaseHistoryRecord2)
    fun notifyPurchase(
        purchase: Purchase2,
        basicPurchaseData: PurchaseData.BasicData,
        onSuccess: (PurchaseData.BasicData) -> Unit,
        onError: (String) -> Unit
    )
}
