/*
 * Wraps one ProductDetails and converts it into the billing library's flow params for a
 * single-product purchase, with no subscription update attached.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails

data class BillingFlowParams(private val productDetails: ProductDetails) {
    fun build(): com.android.billingclient.api.BillingFlowParams {
        // Uses the first subscription offer's token; if the product has no subscription offers
        // (null or empty), the token is an empty string.
        val selectedOfferToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
        return com.android.billingclient.api.BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(selectedOfferToken)
                        .build(),
                ),
            ).build()
    }
}
