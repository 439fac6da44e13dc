/*
 * Runs a one-off purchase described by a URI. The selectedSku, success URL and error URL are
 * parsed and validated, and the SKU is passed to GooglePurchaseInteractor's purchase flow. A
 * returned purchase goes to PurchaseNotifier, whose result drives onSuccess and then onFinished.
 * Billing error codes arrive in the second callback and become onSuccess or onError with the
 * parsed URLs.
 */
package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.net.Uri
import com.lanvonex.android.iab.purchase.GooglePurchaseInteractor
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifier
import validation.PurchaseDataValidator

internal class GooglePurchaseExecutor(
    private val validator: PurchaseDataValidator,
    private val googlePurchaseInteractor: GooglePurchaseInteractor,
    private val purchaseNotifyingUseCase: PurchaseNotifier,
) : PurchaseExecutor {

    override fun execute(uri: Uri, activity: Activity, onPurchaseExecutionListener: PurchaseExecutionListener) {
        val basicData = parsePurchaseData(uri)
        if (!validator.isValid(basicData)) {
            onPurchaseExecutionListener.onError(basicData.errorUrl)
        } else {
            onPurchaseExecutionListener.onStart()
            googlePurchaseInteractor.launchPurchaseFlow(
                activity,
                basicData.sku ?: "",
                { response ->
                    purchaseNotifyingUseCase.notifyPurchase(
                        response.ZPurchase,
                        basicData,
                        { result ->
                            onPurchaseExecutionListener.onSuccess(result.successUrl)
                            onPurchaseExecutionListener.onFinished(result.sku ?: "")
                        },
                        onPurchaseExecutionListener::onError
                    )
                },
                { onErrorBillingResponseCode ->
                    // Error code 9007 is reported to the listener as a success
                    when (onErrorBillingResponseCode) {
                        // As in the cross-grading executor, this path sends no onFinished.
                        9007 -> onPurchaseExecutionListener.onSuccess(basicData.successUrl)
                        else -> onPurchaseExecutionListener.onError(basicData.errorUrl)
                    }
                }
            )
        }
    }
}
