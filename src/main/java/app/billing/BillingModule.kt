/*
 * Provides the app's two billing entry points. The Amazon store wrapper comes from its own
 * per-context instance. The Google Play service is wired to a newly built BillingClient, which
 * reports purchase updates back to that same service.
 */
package app.billing

import android.content.Context
import app.billing3.BillingService
import app.billing3.GooglePlayBilling
import amazon.AmazonIapWrapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener as PurchaseUpdateListener

object BillingModule {
    /**
     * Returns whatever single instance AmazonIapWrapper holds for this context.
     */
    fun provideBillingStore(context: Context): AmazonIapWrapper = AmazonIapWrapper.getInstance(context)

    fun providePurchaseController(context: Context): BillingService {
        val billingService = GooglePlayBilling()
        // The service is both the client's purchase listener and the client's holder, so it has to
        // exist before the client is built.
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
