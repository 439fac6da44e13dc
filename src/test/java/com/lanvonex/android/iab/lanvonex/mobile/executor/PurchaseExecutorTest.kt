/*
 * Runs the purchase executor under Robolectric with no Play Store, passing it a purchase deep link
 * and a listener that records each callback as a string. The notifier assistant records every
 * report it is asked for. The test checks both sides: the flow goes from start straight to the
 * error URL, and no purchase or history record is reported.
 */
package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.billing2.PurchaseHistoryRecord
import app.billing2.ZPurchase
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import variant.VariantProvider

@RunWith(RobolectricTestRunner::class)
class PurchaseExecutorTest {

    /**
     * Receives every history record and purchase the assistant is asked to report; the test
     * expects it to stay empty.
     */
    private val reports = mutableListOf<Any>()
    private val assistant = object : PurchaseNotifierAssistant {
        override fun reportPurchaseHistory(purchaseHistoryRecord: PurchaseHistoryRecord): Single<Boolean> {
            reports += purchaseHistoryRecord
            return Single.just(true)
        }

        override fun reportPurchase(purchase: ZPurchase): Single<Boolean> {
            reports += purchase
            return Single.just(true)
        }
    }

    @Test
    fun withoutPlayStoreThePurchaseEndsOnTheErrorPageAndNothingIsReported() {
        val application = RuntimeEnvironment.getApplication()
        // The VariantProvider object implements no members, so whatever the factory asks of it
        // must come from the interface's defaults.
        val executor = PurchaseExecutor.Factory.create(application, object : VariantProvider {}, assistant)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()

        // The SKU and both result URLs travel as query parameters; the iapErrorUrl value is what
        // onError must receive.
        executor.execute(
            Uri.parse("lanvonex://purchase?selectedSku=premium&iapSuccessUrl=https://shop.example/ok&iapErrorUrl=https://shop.example/failed"),
            activity,
            object : PurchaseExecutionListener {
                override fun onStart() {
                    events += "start"
                }

                override fun onSuccess(successUrl: String?) {
                    events += "success $successUrl"
                }

                override fun onError(errorUrl: String?) {
                    events += "error $errorUrl"
                }

                override fun onFinished(sku: String) {
                    events += "finished $sku"
                }
            }
        )

        // Exactly two events, in this order: onSuccess and onFinished are never called on this
        // path.
        assertEquals(listOf("start", "error https://shop.example/failed"), events)
        assertEquals(emptyList<Any>(), reports)
    }
}
