/*
 * Defines the contract for purchase executors: execute takes a URI, an Activity and a listener.
 * Shared default methods turn the URI's query parameters into PurchaseData, and Factory obtains an
 * implementation from PurchaseModule.
 */
package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant
import app.purchase.PurchaseModule
import purchasedata.PurchaseData
import variant.VariantProvider

interface PurchaseExecutor {

    fun execute(uri: Uri, activity: Activity, listener: PurchaseExecutionListener)

    /**
     * Reuses parsePurchaseData for the common fields and adds the three switch parameters. Any
     * parameter missing from the URI becomes null.
     */
    fun parseSwitchRequest(uri: Uri): PurchaseData.CrossGradingData {
        return PurchaseData.CrossGradingData(parsePurchaseData(uri), uri.getQueryParameter("oldSku"), uri.getQueryParameter("oldPurchaseToken"), uri.getQueryParameter("prorationMode"))
    }

    fun parsePurchaseData(uri: Uri): PurchaseData.BasicData {
        return PurchaseData.BasicData(uri.getQueryParameter("selectedSku"), uri.getQueryParameter("iapSuccessUrl"), uri.getQueryParameter("iapErrorUrl"))
    }

    object Factory {
        @JvmStatic
        fun create(application: Application, variantProvider: VariantProvider, purchaseNotifierAssistant: PurchaseNotifierAssistant): PurchaseExecutor {
            return PurchaseModule.createPurchaseManager(application, variantProvider, purchaseNotifierAssistant)
        }
    }

    companion object
}
