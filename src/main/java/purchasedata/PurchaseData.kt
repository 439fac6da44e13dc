package purchasedata

/**
 * What a shop link asks to buy, and the shop pages to show after success or failure.
 */
sealed class PurchaseData {

    data class BasicData(val sku: String?, val successUrl: String?, val errorUrl: String?) : PurchaseData() {
        /** What a failed report hands on: the shop's error page. */
        fun errorMessage(): String = errorUrl.orEmpty()
    }

    /** A switch from the subscription oldSku, bought with oldPurchaseToken, to basicData's sku. */
    data class CrossGradingData(
        val basicData: BasicData,
        val oldSku: String?,
        val oldPurchaseToken: String?,
        val prorationMode: String?
    ) : PurchaseData()
}
