package com.lanvonex.android.iab.purchase

import amazon.AmazonIapWrapper
import android.content.Context
import backend.VodEndpoints
import com.google.gson.Gson
import com.lanvonex.core.model.PendingSubscription
import com.lanvonex.core.model.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * An Amazon receipt the device still holds unverified (kept by the app for a retry) is sent
 * with the next session the app fetches, here after the shop's login link; once the backend takes
 * it, the purchase is consumed in the Amazon store.
 */
@RunWith(RobolectricTestRunner::class)
class AmazonReceiptJobTest : FromTheLauncher() {
    @Test
    fun aKeptAmazonReceiptIsVerifiedAndConsumed() {
        val store = AmazonIapWrapper.getInstance(user.app)
        store.addPurchase("receipt-1")
        backend.part<VodEndpoints>().registerStorePurchase("receipt-1", "premium")
        val receipt = PendingSubscription(Shop.AMAZON, "{\"receiptId\":\"receipt-1\",\"sku\":\"premium\"}")
        user.app.getSharedPreferences("lanvonex.prefs", Context.MODE_PRIVATE).edit()
            .putString("failed_subscription", Gson().toJson(receipt)).commit()

        user.logIn().waitFor("Open navigation")
        user.tap("Open navigation").tap("Shop")
        user.tapLink(user.loadPage(), "Log in")

        assertEquals(listOf("premium"), backend.part<VodEndpoints>().subscriptionsOf("user@example.org"))
        assertEquals(listOf("receipt-1"), store.consumed)
    }
}
