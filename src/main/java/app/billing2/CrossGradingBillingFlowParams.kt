package app.billing2

import com.android.billingclient.api.ProductDetails

data class CrossGradingBillingFlowParams(
    private val productDetails: ProductDetails,
    private val oldPurchaseToken: String,
    private val prorationMode: Int,
) {
    fun build(): app.billing2.BillingFlowParams {
        // Update params are built from oldPurchaseToken and prorationMode and attached to the flow
        // below.
        val updateParams =
            app.billing2.BillingFlowParams.SubscriptionUpdateParams
                .newBuilder()
                .b(oldPurchaseToken)
                .e(prorationMode)
                .build()

        // Same first-offer rule as BillingFlowParams, so plain and cross-grade purchases pick the
        // same offer.
        val selectedOfferToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
        return app.billing2.BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    app.billing2.BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setOfferToken(selectedOfferToken)
                        .setProductDetails(productDetails)
                        .build(),
                ),
            ).setSubscriptionUpdateParams(updateParams)
            .build()
    }
}
