/*
 * Runs a subscription switch described by a URI. The shared parsing in PurchaseExecutor reads the
 * new SKU, old SKU, old purchase token and proration mode, and the validator checks them. A
 * CrossGradingRequest built from those fields is then handed to CrossGradingService. Outcomes come
 * back through an anonymous CrossGradingListener, which maps each one onto the
 * PurchaseExecutionListener using the success and error URLs from the parsed data. A completed
 * purchase goes to PurchaseNotifier first, and only the notifier's callback reports success and
 * finish.
 */
package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.net.Uri
import app.billing2.ZPurchase
import com.lanvonex.android.iab.crossgrading.CrossGradingException
import com.lanvonex.android.iab.crossgrading.CrossGradingListener
import com.lanvonex.android.iab.crossgrading.CrossGradingRequest
import com.lanvonex.android.iab.crossgrading.CrossGradingService
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifier
import purchasedata.PurchaseData
import validation.PurchaseDataValidator

internal class CrossGradingPurchaseExecutor(
    private val crossGradingInteractor: CrossGradingService,
    private val purchaseNotifyingUseCase: PurchaseNotifier,
    private val validator: PurchaseDataValidator,
) : PurchaseExecutor {

    override fun execute(uri: Uri, activity: Activity, onPurchaseExecutionListener: PurchaseExecutionListener) {
        val switchRequest = parseSwitchRequest(uri)
        // Rejected data ends here with onError alone, so the listener gets no onStart for it.
        if (!validator.isValid(switchRequest)) {
            onPurchaseExecutionListener.onError(switchRequest.basicData.errorUrl)
        } else {
            val request = buildCrossGradingRequest(switchRequest)
            // onStart is sent before the flow is launched, so it comes ahead of any listener
            // callback.
            onPurchaseExecutionListener.onStart()
            crossGradingInteractor.startCrossGrading(
                activity,
                request,
                object : CrossGradingListener {
                    override fun onPurchase(shopId: String, ZPurchase: ZPurchase) {
                        purchaseNotifyingUseCase.notifyPurchase(
                            ZPurchase,
                            switchRequest.basicData,
                            { result ->
                                onPurchaseExecutionListener.onSuccess(result.successUrl)
                                // A null SKU in the notifier result is passed on as an empty
                                // string.
                                onPurchaseExecutionListener.onFinished(result.sku ?: "")
                            },
                            onPurchaseExecutionListener::onError
                        )
                    }

                    override fun onNoPurchase() {
                        // Leaving the flow without a purchase counts as a failure and reports the
                        // error URL.
                        onPurchaseExecutionListener.onError(switchRequest.basicData.errorUrl)
                    }

                    override fun onError(exception: CrossGradingException) {
                        // Error code 9007 is reported to the listener as a success
                        if (exception.errorCode == 9007) {
                            // This path gives onSuccess without onFinished, unlike a purchase that
                            // went through the notifier.
                            onPurchaseExecutionListener.onSuccess(switchRequest.basicData.successUrl)
                        } else {
                            onPurchaseExecutionListener.onError(switchRequest.basicData.errorUrl)
                        }
                    }
                }
            )
        }
    }

    /**
     * Copies the parsed fields into the builder unchanged; the new product id is the selectedSku
     * parameter held in basicData.
     */
    private fun buildCrossGradingRequest(switchRequest: PurchaseData.CrossGradingData): CrossGradingRequest {
        return CrossGradingRequest.builder()
            .newProductId(switchRequest.basicData.sku)
            .oldProductId(switchRequest.oldSku)
            .oldPurchaseToken(switchRequest.oldPurchaseToken)
            .prorationMode(switchRequest.prorationMode)
            .build()
    }
}
