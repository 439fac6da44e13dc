package onboarding

import backend.ChannelEndpoints
import backend.VodEndpoints
import com.lanvonex.mobile.MobileActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The shop opens from the drawer; a purchase there ends on its error page, as billing has no Play Store here. */
@RunWith(RobolectricTestRunner::class)
class ShopJobTest : FromTheLauncher() {
    @Test
    fun aPurchaseInTheShopEndsUnpaidOnItsErrorPage() {
        user.logIn().waitFor("Open navigation")
        user.tap("Open navigation").tap("Shop")
        val shop = user.loadPage()
        user.tapLink(shop, "Buy Premium")
        val page = user.loadPage()
        assertTrue(page, "Your purchase of Premium could not be completed." in page)
        assertTrue(backend.requests.toString(), "POST zapi/account/subscribe" !in backend.requests)
        assertTrue(backend.part<VodEndpoints>().subscriptionsOf("user@example.org").isEmpty())
    }

    @Test
    fun backFromTheShopsLastPageLeavesTheShopForTheHighlights() {
        backend.part<ChannelEndpoints>().addChannel("1", "Channel One", 1)
        user.logIn().waitFor("Open navigation").back()
        user.drawer("Shop")
        user.tapLink(user.loadPage(), "Buy Premium")
        // The shop takes back first (its web history; Robolectric's WebView keeps none), then gives way.
        user.back()
        assertTrue(user.activity.toString(), user.activity is MobileActivity && !user.activity.isFinishing)
        assertTrue(user.tree(), user.shows("On air now"))
    }
}
