/*
 * Defines a billing API in app.billing2 types that covers purchase and cross-grade flows, product
 * and history queries, acknowledgement, and the connection lifecycle. Flow outcomes come back
 * asynchronously through a PurchaseListener passed to each launch. Query results come back through
 * lambda callbacks.
 */
package app.billing3

import android.app.Activity
import app.billing2.BillingFlowParams
import app.billing2.CrossGradingBillingFlowParams
import app.billing2.IabResult
import app.billing2.ProductDetailsParams
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2
import com.android.billingclient.api.ProductDetails

interface BillingService {
    interface PurchaseListener {
        /**
         * Receives a flow's outcome; both the result and the purchase list may be null.
         */
        fun onPurchasesUpdated(result: IabResult?, purchases: List<Purchase2>?)
    }

    fun acknowledgePurchase(purchase: Purchase2)

    fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams,
        purchaseListener: PurchaseListener
    ): IabResult?

    fun launchCrossGradingFlow(
        activity: Activity,
        crossGradingBillingFlowParams: CrossGradingBillingFlowParams,
        purchaseListener: PurchaseListener
    ): IabResult?

    fun queryProductDetails(
        productDetailsParams: ProductDetailsParams,
        listener: (IabResult, List<ProductDetails>) -> Unit
    )

    /**
     * A null list signals a failed query, which is distinct from an empty history.
     */
    fun queryPurchaseHistory(listener: (List<PurchaseHistoryRecord2>?) -> Unit)

    fun startConnection(onStartSuccessful: () -> Unit, onStartFailed: () -> Unit)

    /**
     * Also drops the stored purchase listener in the shown implementation.
     */
    fun endConnection()
}
