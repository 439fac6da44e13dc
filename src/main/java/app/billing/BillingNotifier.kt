package app.billing

import app.billing2.PurchaseHistoryRecord
import app.purchase.PurchaseModule
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant

/**
 * Reports a purchase found in the store's history to ZAPI.
 */
interface BillingNotifier {

    operator fun invoke(purchaseHistoryRecord: PurchaseHistoryRecord)

    companion object {
        fun create(purchaseNotifierAssistant: PurchaseNotifierAssistant): BillingNotifier =
            PurchaseModule.createPurchaseHandler(purchaseNotifierAssistant)
    }
}
