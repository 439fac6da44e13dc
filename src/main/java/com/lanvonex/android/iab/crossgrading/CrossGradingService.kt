/*
 * Declares starting a cross grade, fetching purchase history and destruction through Destroyable,
 * with a factory that builds the Play implementation.
 */
package com.lanvonex.android.iab.crossgrading

import android.app.Activity
import android.content.Context
import app.billing.BillingModule
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2
import app.destroyable.Destroyable
import io.reactivex.Single

interface CrossGradingService : Destroyable {

    fun startCrossGrading(activity: Activity, crossGradeRequest: CrossGradingRequest, crossGradingListener: CrossGradingListener)

    fun observePurchaseHistory(): Single<PurchaseHistoryRecord2>

    companion object {
        @JvmStatic
        fun create(context: Context): CrossGradingService {
            // Wires the Play implementation to the purchase controller that BillingModule provides
            // for this context.
            return PlayCrossGradingService(BillingModule.providePurchaseController(context))
        }
    }
}
