/*
 * Captures stderr during login to find the store's empty-history message, and checks that the test
 * backend never got a subscribe POST.
 */
package com.lanvonex.mobile.components.shop.sync

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Each start asks the store for the purchase history; an empty one is reported to no one. */
@RunWith(RobolectricTestRunner::class)
class PurchaseSyncJobTest : FromTheLauncher() {
    @Test
    fun theStartSyncsAnEmptyPurchaseHistoryAndSendsNothing() {
        val err = System.err
        val log = ByteArrayOutputStream()
        // Autoflush makes each print land in the buffer at once; the original stream is restored
        // in finally even if login fails.
        System.setErr(PrintStream(log, true))
        try {
            user.logIn().waitFor("Open navigation")
        } finally {
            System.setErr(err)
        }
        assertTrue("There were no history!" in log.toString())
        assertTrue(backend.requests.toString(), "POST zapi/account/subscribe" !in backend.requests)
    }
}
