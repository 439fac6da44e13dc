/*
 * Turns one product type plus a list of ids into query entries for a product-details request, one
 * entry per id.
 */
package app.billing2

import com.android.billingclient.api.QueryProductDetailsParams

data class ProductDetailsParams(private val productType: String, private val productIds: List<String>) {
    fun toBillingProducts(): List<QueryProductDetailsParams.Product> =
        productIds.map {
            QueryProductDetailsParams
                .Product
                .newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }

    companion object
}
