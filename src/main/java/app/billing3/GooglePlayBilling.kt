/*
 * Adapts the Play Billing Library's BillingClient to BillingService by translating its
 * BillingResult, Purchase and PurchaseHistoryRecord objects into app.billing2 types. The client is
 * injected through setBillingClient, and while none is set every operation does nothing or returns
 * null. Launching a purchase or cross-grade flow stores the caller's listener. When this object is
 * registered as the client's PurchasesUpdatedListener, purchase updates are forwarded to that
 * stored listener. endConnection clears it.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import app.billing2.BillingFlowParams
import app.billing2.CrossGradingBillingFlowParams
import app.billing2.IabResult
import app.billing2.ProductDetailsParams
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams

class GooglePlayBilling : BillingService, PurchasesUpdatedListener {
    /**
     * Null until setBillingClient is called, and reset to null when the service disconnects; every
     * operation checks it with a safe call.
     */
    private var billingClient: BillingClient? = null
    /**
     * Only the most recent listener is kept, so a second launch redirects later updates from the
     * first flow to the newer listener.
     */
    private var purchaseListener: BillingService.PurchaseListener? = null

    private fun logAcknowledgement(billingResult: BillingResult) {
        Log.i(this.javaClass.name, "Send ack to google pay!\n${billingResult.responseCode}----${billingResult.debugMessage}")
    }

    private fun onProductDetailsResponse(
        listener: (IabResult, List<ProductDetails>) -> Unit,
        billingResult: BillingResult,
        list: List<ProductDetails>
    ) {
        listener(toBillingResult(billingResult), list)
    }

    private fun onPurchaseHistoryResponse(
        listener: (List<PurchaseHistoryRecord2>?) -> Unit,
        billingResult: BillingResult,
        list: List<PurchaseHistoryRecord>?
    ) {
        // Response code 0 means OK; any other result is reported as null
        listener(if (billingResult.responseCode == 0) list?.map {
            // On OK, a null list from the client becomes an empty list, so the listener sees null
            // only for a failed query.
            PurchaseHistoryRecord2(it.purchaseToken, it.products, it.purchaseTime, it.developerPayload, it.originalJson, it.signature)
        } ?: emptyList<PurchaseHistoryRecord2>() else null)
    }

    /**
     * Copies only the response code and the debug message.
     */
    private fun toBillingResult(billingResult: BillingResult): IabResult {
        return IabResult(billingResult.responseCode, billingResult.debugMessage)
    }

    /**
     * The arguments are positional and must follow Purchase2's constructor order; swapping two
     * same-typed fields would still compile.
     */
    private fun toPurchaseInfo(purchase: Purchase): Purchase2 {
        return Purchase2(
            purchase.originalJson,
            purchase.developerPayload,
            purchase.isAcknowledged,
            purchase.isAutoRenewing,
            purchase.orderId,
            purchase.packageName,
            purchase.purchaseState,
            purchase.purchaseTime,
            purchase.purchaseToken,
            purchase.signature,
            purchase.products
        )
    }

    override fun queryPurchaseHistory(listener: (List<PurchaseHistoryRecord2>?) -> Unit) {
        // Queries subscription history only; if no client is set, the listener is never called.
        billingClient?.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()) { billingResult, list ->
            onPurchaseHistoryResponse(listener, billingResult, list)
        }
    }

    override fun endConnection() {
        // Cleared first, so purchase updates arriving afterwards are dropped instead of reaching a
        // stale listener.
        purchaseListener = null
        billingClient?.endConnection()
    }

    override fun queryProductDetails(
        productDetailsParams: ProductDetailsParams,
        listener: (IabResult, List<ProductDetails>) -> Unit
    ) {
        // Converts the app-level params with toBillingProducts; if no client is set, the listener
        // never fires.
        billingClient?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productDetailsParams.toBillingProducts()).build()) { billingResult, list ->
            onProductDetailsResponse(listener, billingResult, list)
        }
    }

    override fun startConnection(onStartSuccessful: () -> Unit, onStartFailed: () -> Unit) {
        // With no injected client this fails at once, which includes every call after a disconnect
        // until a new client is set.
        val client = billingClient ?: return onStartFailed()
        // An already-connected client skips setup and reports success synchronously.
        if (client.isReady) {
            onStartSuccessful()
        } else {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    onStartSuccessful()
                }

                override fun onBillingServiceDisconnected() {
                    // Discarding the client makes later calls no-ops, and onStartFailed can run
                    // after an earlier onStartSuccessful.
                    setBillingClient(null)
                    onStartFailed()
                }
            })
        }
    }

    override fun launchCrossGradingFlow(
        activity: Activity,
        crossGradingBillingFlowParams: CrossGradingBillingFlowParams,
        purchaseListener: BillingService.PurchaseListener
    ): IabResult? {
        // Stored before launching, so updates produced by the flow find a listener.
        this.purchaseListener = purchaseListener
        // Returns null if no client is set; otherwise returns the launch result, while the
        // purchase outcome arrives later through onPurchasesUpdated.
        return billingClient?.launchBillingFlow(activity, crossGradingBillingFlowParams.build())?.let { toBillingResult(it) }
    }

    override fun acknowledgePurchase(purchase: Purchase2) {
        // Only the purchase token is sent; the outcome is only logged, so callers get no
        // acknowledgement result.
        billingClient?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {
            logAcknowledgement(it)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Dropped if no listener is stored, for example before any launch or after endConnection;
        // a null purchases list stays null.
        purchaseListener?.onPurchasesUpdated(
            toBillingResult(billingResult),
            purchases?.map { toPurchaseInfo(it) })
    }

    override fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams,
        purchaseListener: BillingService.PurchaseListener
    ): IabResult? {
        this.purchaseListener = purchaseListener
        // Follows the same listener handoff and null-on-no-client rule as launchCrossGradingFlow.
        return billingClient?.launchBillingFlow(activity, billingFlowParams.build())?.let { toBillingResult(it) }
    }

    /**
     * Passing null makes every operation a no-op and causes startConnection to fail.
     */
    fun setBillingClient(client: BillingClient?) {
        this.billingClient = client
    }
}
