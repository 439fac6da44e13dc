/*
 * Declares the entry point for a Google subscription purchase. launchPurchaseFlow reports either a
 * PurchaseFlowResponse or an integer failure code through its two consumers. The factory passes
 * the variant provider and BillingModule's purchase controller for the application into
 * GooglePurchaseInteractorImpl.
 */
package com.lanvonex.android.iab.purchase

import android.app.Activity
import android.app.Application
import androidx.core.util.Consumer
import app.billing.BillingModule
import app.destroyable.Destroyable
import app.billing2.PurchaseFlowResponse
import variant.VariantProvider

interface GooglePurchaseInteractor : Destroyable {

    fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        onPurchaseFlowSuccessListener: Consumer<PurchaseFlowResponse>,
        onPurchaseFlowFailedListener: Consumer<Int>
    )

    object GooglePurchaseInteractorFactory {

        @JvmStatic
        fun create(app: Application, variantProvider: VariantProvider): GooglePurchaseInteractor {
            return GooglePurchaseInteractorImpl(
                variantProvider,
                BillingModule.providePurchaseController(app)
            )
        }
    }
}
