package app.billing

import android.content.Context
import app.billing3.BillingService
import app.billing3.GooglePlayBilling
import app.billingstore.BillingStore
import com.android.billingclient.api.BillingClient
import purchases.PurchaseUpdateListener

object BillingModule {
    /**
     * Returns whatever single instance BillingStore holds for this context.
     */
    fun provideBillingStore(context: Context): BillingStore = BillingStore.getInstance(context)

    fun providePurchaseController(context: Context): BillingService {
        val billingService = GooglePlayBilling()
        // The listener must exist before the client is built, so the service is created first and
        // receives the client afterwards.
        billingService.setBillingClient(buildBillingClient(context, billingService))
        return billingService
    }

    private fun buildBillingClient(
        context: Context,
        purchaseListener: PurchaseUpdateListener
    ) = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(purchaseListener)
        .build()
}
