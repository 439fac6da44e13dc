/*
 * Value holder for one purchase; callers can read only acknowledgement, package, state, token and
 * product ids.
 */
package app.billing2

data class ZPurchase(
    private val originalJson: String,
    private val developerPayload: String?,
    val isAcknowledged: Boolean,
    private val isAutoRenewing: Boolean,
    private val orderId: String,
    val packageName: String,
    val purchaseState: Int,
    private val purchaseTime: Long,
    val purchaseToken: String,
    private val signature: String,
    val productIds: List<String>,
)
