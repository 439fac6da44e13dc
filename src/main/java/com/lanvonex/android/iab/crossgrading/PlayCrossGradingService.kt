/*
 * Runs a subscription cross grade through the billing service and reports each outcome to a
 * CrossGradingListener. startCrossGrading connects, queries subscription details for the new
 * product id, then launchFlow starts the billing flow with the old purchase token and proration
 * mode. Flow results pass to handlePurchaseResult, which sends each purchased item to
 * deliverPurchase for the callback and acknowledgement. Failures along the way become
 * CrossGradingException codes: 0 for a failed connection, the billing response code for a failed
 * query, and 9006 or 9007 for the local cases.
 */
package com.lanvonex.android.iab.crossgrading

import android.app.Activity
import app.billing2.CrossGradingBillingFlowParams
import app.billing2.IabResult
import app.billing2.ProductDetailsParams
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2
import app.billing3.BillingService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONException
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PlayCrossGradingService(private val billingClientWrapper: BillingService) : CrossGradingService {

    override fun startCrossGrading(
        activity: Activity,
        crossGradeRequest: CrossGradingRequest,
        crossGradingListener: CrossGradingListener
    ) {
        // The first lambda runs once connected; the second reports a connection failure with code
        // 0.
        billingClientWrapper.startConnection({
            billingClientWrapper.queryProductDetails(createQueryParams(crossGradeRequest)) { result: IabResult?, productDetailsList: List<ProductDetails> ->
                if (result?.responseCode == BillingClient.BillingResponseCode.OK) {
                    launchFlow(productDetailsList, crossGradeRequest, activity, crossGradingListener)
                } else {
                    // A null result yields code 0 and a null message.
                    crossGradingListener.onError(CrossGradingException(result?.responseCode ?: 0, result?.debugMessage))
                }
            }
        }, {
            crossGradingListener.onError(CrossGradingException(0, "Failed to start connection to billing client service!"))
        })
    }

    override fun observePurchaseHistory(): Single<PurchaseHistoryRecord2> {
        // The query runs each time the Single is subscribed to, not when this method is called.
        return Single.create { queryHistory(it) }
    }

    override fun destroy() {
        // Ends the billing connection that startCrossGrading opened.
        billingClientWrapper.endConnection()
    }

    private fun queryHistory(historyEmitter: SingleEmitter<PurchaseHistoryRecord2>) {
        billingClientWrapper.queryPurchaseHistory { historyList: List<PurchaseHistoryRecord2>? ->
            if (!historyList.isNullOrEmpty()) {
                // Emits only the most recent record; with purchase times 100, 300 and 200 the
                // record at 300 is emitted.
                historyList.maxByOrNull { record ->
                    record.purchaseTime
                }?.let { historyEmitter.onSuccess(it) }
            } else {
                // Both a null and an empty history end in this error.
                historyEmitter.onError(IllegalStateException("There were no history!"))
            }
        }
    }

    private fun createQueryParams(request: CrossGradingRequest): ProductDetailsParams {
        val list = mutableListOf<String>()
        list.add(request.newProductId)
        // Only the new product is queried, as a subscription type.
        return ProductDetailsParams(BillingClient.ProductType.SUBS, list)
    }

    private fun launchFlow(
        productDetailsList: List<ProductDetails>,
        crossGradeRequest: CrossGradingRequest,
        activity: Activity,
        crossGradingListener: CrossGradingListener
    ) {
        // Details for other product ids in the response are ignored.
        val newProductDetails = productDetailsList.firstOrNull { productDetails -> productDetails.productId == crossGradeRequest.newProductId }

        val isSuccessfullyLaunched = newProductDetails?.let {
            billingClientWrapper.launchCrossGradingFlow(
                activity,
                CrossGradingBillingFlowParams(
                    productDetails = it,
                    oldPurchaseToken = crossGradeRequest.oldPurchaseToken,
                    prorationMode = crossGradeRequest.prorationMode
                ),
                object : BillingService.PurchaseListener {
                    override fun onPurchasesUpdated(result: IabResult?, purchases: List<Purchase2>?) {
                        handlePurchaseResult(result, purchases, crossGradingListener)
                    }
                }
            )
        }

        // Null only when no details matched, since let then skips the launch.
        if (isSuccessfullyLaunched == null) {
            crossGradingListener.onError(CrossGradingException(NEW_PROD_DET_QUERYING_ERR_CODE))
        }
    }

    private fun handlePurchaseResult(
        result: IabResult?,
        purchases: List<Purchase2>?,
        crossGradingListener: CrossGradingListener
    ) {
        // A null result falls to the else branch, giving code 0.
        when (result?.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                when {
                    // A successful flow that returns no purchases gets onNoPurchase instead of an
                    // error.
                    purchases.isNullOrEmpty() -> crossGradingListener.onNoPurchase()
                    else -> purchases.forEach {
                        deliverPurchase(it, crossGradingListener)
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Uses the local 9007 code instead of the billing response code.
                crossGradingListener.onError(CrossGradingException(PRODUCT_OWNED_ERR_CODE, result?.debugMessage))
            }
            else -> {
                crossGradingListener.onError(CrossGradingException(result?.responseCode ?: 0, result?.debugMessage))
            }
        }
    }

    private fun deliverPurchase(purchase: Purchase2, crossGradingListener: CrossGradingListener) {
        // Purchases in any other state get no callback and no acknowledgement.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            try {
                crossGradingListener.onPurchase("android", purchase)
            } catch (e: JSONException) {
                // A JSONException from the listener is turned into IllegalStateException, which
                // also skips the acknowledgement below.
                throw IllegalStateException("Failed to create purchase object!")
            }

            // Acknowledgement runs only after the listener has returned, and only for purchases
            // not yet acknowledged.
            if (!purchase.isAcknowledged) {
                billingClientWrapper.acknowledgePurchase(purchase)
            }
        }
    }

    companion object {
        private const val PRODUCT_OWNED_ERR_CODE = 9007
        private const val NEW_PROD_DET_QUERYING_ERR_CODE = 9006
    }
}
