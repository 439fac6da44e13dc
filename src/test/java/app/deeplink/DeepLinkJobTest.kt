package app.deeplink

import com.lanvonex.mobile.MobileActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class DeepLinkJobTest : FromTheLauncher() {

    @Test
    fun aLinkStartsTheAppColdAndIsRoutedWarm() {
        user.link("app://settings")
        user.back()
        assertTrue(user.activity is MobileActivity)
        user.link("app://home").link("app://search?query=Show")
        assertTrue(user.activity is MobileActivity)
    }
}
