/*
 * Builds billing flow params that switch an existing subscription to a new product. build() first
 * creates update params from the old purchase token and the proration mode, then attaches them to
 * a one-product request that carries the first offer's token.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails

data class CrossGradingBillingFlowParams(
    private val productDetails: ProductDetails,
    private val oldPurchaseToken: String,
    private val prorationMode: Int,
) {
    fun build(): com.android.billingclient.api.BillingFlowParams {
        // prorationMode is passed straight through as the library's replace mode int, unchecked
        // here.
        val updateParams =
            com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams
                .newBuilder()
                .setOldPurchaseToken(oldPurchaseToken)
                .setReplaceProrationMode(prorationMode)
                .build()

        // Uses the same first-offer choice as BillingFlowParams: a product with no subscription
        // offers gets an empty token.
        val selectedOfferToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
        return com.android.billingclient.api.BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setOfferToken(selectedOfferToken)
                        .setProductDetails(productDetails)
                        .build(),
                ),
            ).setSubscriptionUpdateParams(updateParams)
            .build()
    }
}
