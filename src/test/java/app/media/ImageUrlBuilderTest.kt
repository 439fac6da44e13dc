/*
 * Builds an ImageUrlBuilder over a real EvsaNoManager talking to a local ZapiServer and checks
 * that URLs come from the session's bases. Before hello there is no session and the builder gives
 * null. After hello, teaser images take the form base/images/<id>/format_<w>x<h>.jpg or
 * original.jpg, and logos base/logos/<channel>/black/<size>.png. A blank image id still gives
 * null.
 */
package app.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.navigation.DeepLink
import app.session.AppConfig as HelloParams
import backend.ZapiServer
import connectivity.ConnectivityProviderImpl
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class ImageUrlBuilderTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, closed in tearDown.
     */
    private val server = ZapiServer().start()

    @After
    fun tearDown() = server.close()

    @Test
    fun teaserImagesAndLogosComeFromTheSessionsBasesAndNoneWithoutASession() {
        val context = RuntimeEnvironment.getApplication()
        // The cookie jar keeps cookies the server sets across the manager's requests.
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val manager = EvsaNoManager.create(context, AppConfig(false), DeepLink(server.baseUrl), client).apply { init() }
        val connectivity = ConnectivityProviderImpl(
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager,
            false
        )
        val builder = ImageUrlBuilder(manager, connectivity, context.resources)

        // No hello has run yet, so no base is known and the result is null.
        assertNull(builder.buildImageUrl("abc123", ImageSize.DETAIL_HIGH))

        // blockingGet waits for hello to finish, so the bases are in place before the next
        // asserts.
        manager.hello(HelloParams("app", "uuid", "en", "json", "1", "phone", null, "True", null, null), false).blockingGet()

        // DETAIL_HIGH resolves to 480x270 here, ORIGINAL to the unscaled file.
        assertEquals("${server.baseUrl}images/abc123/format_480x270.jpg", builder.buildImageUrl("abc123", ImageSize.DETAIL_HIGH))
        assertEquals("${server.baseUrl}images/abc123/original.jpg", builder.buildImageUrl("abc123", ImageSize.ORIGINAL))
        assertNull(builder.buildImageUrl(" ", ImageSize.DETAIL_HIGH))
        // ResolutionLogoHigh(true) resolves to the black variant at 105x60.
        assertEquals(
            "${server.baseUrl}logos/ch1/black/105x60.png",
            builder.buildLogoUrl("ch1", LogoResolution.ResolutionLogoHigh(true))
        )
    }
}
