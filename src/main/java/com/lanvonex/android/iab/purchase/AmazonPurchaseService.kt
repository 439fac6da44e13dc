/*
 * Declares consumption of an Amazon purchase by receipt id. The factory builds the implementation
 * around the billing store that BillingModule provides for the given context.
 */
package com.lanvonex.android.iab.purchase

import android.content.Context
import app.billing.BillingModule
import app.destroyable.Destroyable

interface AmazonPurchaseService : Destroyable {

    fun consumePurchase(receiptId: String)

    object AmazonPurchaseServiceFactory {

        @JvmStatic
        fun create(context: Context): AmazonPurchaseService {
            return AmazonPurchaseServiceImpl(
                BillingModule.provideBillingStore(context)
            )
        }
    }
}
