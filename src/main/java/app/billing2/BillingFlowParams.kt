package app.billing2

import com.android.billingclient.api.ProductDetails

data class BillingFlowParams(private val productDetails: ProductDetails) {
    fun build(): app.billing2.BillingFlowParams {
        // Only the first subscription offer's token is used; a product without subscription offers
        // gets an empty token.
        val selectedOfferToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
        return app.billing2.BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    app.billing2.BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(selectedOfferToken)
                        .build(),
                ),
            ).build()
    }
}
