// Stand-in for the app's wrapper of Amazon In-App Purchasing, whose SDK and Appstore can't be had
// here: it holds no purchase unless a test adds one, so the user stays unpaid, and consuming a receipt
// it does not hold does nothing.
package amazon

import android.content.Context

class AmazonIapWrapper private constructor() {

    private val purchases = mutableSetOf<String>()

    /** Receipt ids consumed, in order. */
    val consumed = mutableListOf<String>()

    /** A purchase made in the store, for a test. */
    fun addPurchase(receiptId: String) = synchronized(this) { purchases += receiptId }

    fun consumePurchase(receiptId: String) = synchronized(this) {
        if (purchases.remove(receiptId)) consumed += receiptId
    }

    companion object {
        private var instance: AmazonIapWrapper? = null

        @JvmStatic
        fun getInstance(context: Context): AmazonIapWrapper = synchronized(this) {
            instance ?: AmazonIapWrapper().also { instance = it }
        }
    }
}
