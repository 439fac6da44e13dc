/*
 * Holds one purchase history entry; only the token, product ids and purchase time are public.
 */
package app.billing2

data class PurchaseHistoryRecord(
    val purchaseToken: String,
    val products: List<String>,
    val purchaseTime: Long,
    private val developerPayload: String,
    private val originalJson: String,
    private val signature: String,
)
