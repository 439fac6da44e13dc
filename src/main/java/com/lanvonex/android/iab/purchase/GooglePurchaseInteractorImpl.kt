/*
 * Runs a subscription purchase as a chain of callbacks. launchPurchaseFlow connects the billing
 * service, and queryProductAndLaunch looks up the product. startPurchaseFlow then opens the
 * billing flow, handlePurchaseResult sorts the response code, and processPurchase delivers and
 * acknowledges each purchase. A failure at any step ends in one call to the failure consumer, with
 * an integer code chosen by the step where the chain stopped. destroy ends the billing connection
 * that launchPurchaseFlow starts.
 */
package com.lanvonex.android.iab.purchase

import android.app.Activity
import androidx.core.util.Consumer
import com.android.billingclient.api.ProductDetails
import common.Logger
import app.billing3.BillingService
import app.billing2.BillingFlowParams
import app.billing2.IabResult
import app.billing2.ProductDetailsParams
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseFlowResponse
import org.json.JSONException
import variant.VariantProvider

class GooglePurchaseInteractorImpl(
    private val variantProvider: VariantProvider,
    private val billingClientWrapper: BillingService
) : GooglePurchaseInteractor {

    override fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        onPurchaseFlowSuccessListener: Consumer<PurchaseFlowResponse>,
        onPurchaseFlowFailedListener: Consumer<Int>
    ) {
        Logger.d("GooglePurchaseInteractorImpl", "Purchase was started!")
        // The first lambda runs once the connection is up. A failed connection yields code 9009,
        // the same code handlePurchaseResult uses for SERVICE_UNAVAILABLE.
        billingClientWrapper.startConnection(
            {
                queryProductAndLaunch(
                    productId,
                    activity,
                    onPurchaseFlowSuccessListener,
                    onPurchaseFlowFailedListener
                )
            },
            {
                onPurchaseFlowFailedListener.accept(9009)
            }
        )
    }

    override fun destroy() {
        billingClientWrapper.endConnection()
    }

    /**
     * Wraps the product details as the BillingFlowParams that launchBillingFlow takes.
     */
    private fun ProductDetails.toSkuDetails(): BillingFlowParams {
        return BillingFlowParams(this)
    }

    private fun processPurchase(
        iabResult: IabResult,
        purchase: Purchase2,
        onSuccess: Consumer<PurchaseFlowResponse>
    ) {
        // A purchase in any other state is skipped with no callback at all.
        if (purchase.purchaseState == 1) {
            // onSuccess runs before acknowledgement. If building the response throws
            // JSONException, that error escapes as IllegalStateException and the purchase is not
            // acknowledged.
            try {
                onSuccess.accept(PurchaseFlowResponse(iabResult, purchase))
            } catch (e: JSONException) {
                throw IllegalStateException("Failed to create purchase object!")
            }
            // A purchase that is already acknowledged is not acknowledged again.
            if (!purchase.isAcknowledged) {
                billingClientWrapper.acknowledgePurchase(purchase)
            }
        }
    }

    private fun handlePurchaseResult(
        iabResult: IabResult?,
        purchases: List<Purchase2>?,
        onSuccess: Consumer<PurchaseFlowResponse>,
        onFailure: Consumer<Int>
    ) {
        // A null iabResult gives a null code, which falls through to else and yields 9005. So
        // iabResult is non-null inside the OK branch, which the !! below relies on.
        when (iabResult?.responseCode) {
            IabResult.ResponseCode.OK.getCode() -> {
                // Example: OK with purchases in states 1 and 2 calls processPurchase for both, but
                // only the state-1 purchase reaches onSuccess. OK with only state-2 purchases
                // yields 9005. With several state-1 purchases, onSuccess runs once for each.
                if (purchases.isNullOrEmpty() || purchases.none { it.purchaseState == 1 }) {
                    onFailure.accept(9005)
                } else {
                    purchases.forEach { purchase ->
                        processPurchase(iabResult!!, purchase, onSuccess)
                    }
                }
            }
            IabResult.ResponseCode.ITEM_ALREADY_OWNED.getCode() -> {
                onFailure.accept(9007)
            }
            IabResult.ResponseCode.ITEM_UNAVAILABLE.getCode() -> {
                onFailure.accept(9006)
            }
            IabResult.ResponseCode.USER_CANCELED.getCode() -> {
                onFailure.accept(9010)
            }
            IabResult.ResponseCode.SERVICE_UNAVAILABLE.getCode() -> {
                onFailure.accept(9009)
            }
            else -> {
                onFailure.accept(9005)
            }
        }
    }

    private fun startPurchaseFlow(
        iabResult: IabResult?,
        productDetailsList: List<ProductDetails>,
        productId: String,
        activity: Activity,
        onSuccess: Consumer<PurchaseFlowResponse>,
        onFailure: Consumer<Int>
    ) {
        if (iabResult?.responseCode == IabResult.ResponseCode.OK.getCode()) {
            // Takes the first returned product whose id equals the requested one and ignores the
            // rest.
            val productDetails = productDetailsList.firstOrNull { it.productId == productId }
            // If no product matches, the || short-circuits and launchBillingFlow is never called.
            // A missing product and a null launch result both yield 9006.
            if (productDetails == null || billingClientWrapper.launchBillingFlow(
                    activity,
                    productDetails.toSkuDetails(),
                    object : BillingService.PurchaseListener {
                        // Called later with the outcome of the billing flow, which
                        // handlePurchaseResult turns into success or a failure code.
                        override fun onPurchasesUpdated(
                            iabResult: IabResult?,
                            purchases: List<Purchase2>?
                        ) {
                            handlePurchaseResult(
                                iabResult,
                                purchases,
                                onSuccess,
                                onFailure
                            )
                        }
                    }
                ) == null) {
                onFailure.accept(9006)
            }
        } else {
            // A failed or null query result yields 9005, without checking the product list.
            onFailure.accept(9005)
        }
    }

    private fun queryProductAndLaunch(
        productId: String,
        activity: Activity,
        onPurchaseFlowSuccessListener: Consumer<PurchaseFlowResponse>,
        onPurchaseFlowFailedListener: Consumer<Int>
    ) {
        // Asks about only the one requested id, always with the "subs" product type.
        val productDetailsParams = ProductDetailsParams(
            productType = "subs",
            productIds = listOf(productId)
        )
        // The callback hands the query result and the product list straight to startPurchaseFlow.
        billingClientWrapper.queryProductDetails(
            productDetailsParams
        ) { result, list ->
            startPurchaseFlow(
                result,
                list,
                productId,
                activity,
                onPurchaseFlowSuccessListener,
                onPurchaseFlowFailedListener
            )
        }
    }

    companion object {
    }
}
