package app.navigation2

import androidx.appcompat.widget.Toolbar
import app.config.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** After the login the drawer opens its pages: the VOD entry shows the session's VOD page under its title. */
@RunWith(RobolectricTestRunner::class)
class DrawerNavigationJobTest : FromTheLauncher() {

    @Test
    fun theDrawerOpensTheMoviesAndSeriesPage() {
        user.logIn().tap("Open navigation").tap("drawer_vod")

        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("GET zapi/v2/cached/") && it.endsWith("/pages/vod") })
        assertEquals("Movies and series", user.activity.findViewById<Toolbar>(ViewIds.toolbar)?.title?.toString())
    }
}
