package app.media

import android.content.Context
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2
import app.config.AppPreferences
import com.lanvonex.core.service.retrofit.SessionRepository
import com.lanvonex.core.tracking.TrackingDispatcher
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds purchase JSON strings containing the package name, subscription id and purchase token.
 */
class PurchaseJsonBuilder(
        private val zapiClientV2: SessionRepository,
        private val appPrefs: AppPreferences,
        private val trackingHelper: TrackingDispatcher,
        private val context: Context,
) {

    /**
     * Builds a purchase JSON string from purchase history record.
     *
     * @param info the purchase info to build json from
     * @return JSON string containing purchase data, or empty string if JSON creation fails
     */
    fun buildPurchaseJson(info: PurchaseHistoryRecord2): String {
        // Stays empty if any put throws, so callers get "" instead of an exception.
        var purchaseJson = ""
        val packageName = context.packageName
        // Only the first SKU is written; with no SKUs the subscription id is an empty string.
        val subscriptionId: String = info.products.firstOrNull() ?: ""
        try {
            val purchaseJsonObject = JSONObject()
            purchaseJsonObject.put("packageName", packageName)
            purchaseJsonObject.put("subscriptionId", subscriptionId)
            purchaseJsonObject.put("purchaseToken", info.purchaseToken)
            purchaseJson = purchaseJsonObject.toString()
        } catch (e: JSONException) {
            // If error in building JSON, use the default "".
        }
        return purchaseJson
    }

    /**
     * Builds a purchase JSON string from purchase info.
     *
     * @param info the purchase info to build json from
     * @return JSON string containing purchase data, or empty string if JSON creation fails
     */
    fun buildPurchaseJsonFromInfo(info: Purchase2): String {
        // Same JSON as buildPurchaseJson, but the package name comes from the purchase itself and
        // not from the app context.
        var purchaseJson = ""
        val subscriptionIdList: List<String> = info.productIds
        val subscriptionId: String = if (subscriptionIdList.isEmpty()) {
            ""
        } else {
            subscriptionIdList[0]
        }
        val packageName = info.packageName
        try {
            val purchaseJsonObject = JSONObject()
            purchaseJsonObject.put("packageName", packageName)
            purchaseJsonObject.put("subscriptionId", subscriptionId)
            purchaseJsonObject.put("purchaseToken", info.purchaseToken)
            purchaseJson = purchaseJsonObject.toString()
        } catch (e: JSONException) {
            // If error in building JSON, use the default "".
        }
        return purchaseJson
    }

    companion object
}
