/*
 * Passes each purchase-history record it is invoked with straight to the held purchase notifier,
 * adding nothing of its own.
 */
package app.billing

import app.billing2.PurchaseHistoryRecord
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifier

class PurchaseHandlerImpl(private val purchaseNotifier: PurchaseNotifier) : BillingNotifier {

    override fun invoke(purchaseHistoryRecord: PurchaseHistoryRecord) {
        purchaseNotifier.notifyPurchaseHistory(purchaseHistoryRecord)
    }
}
