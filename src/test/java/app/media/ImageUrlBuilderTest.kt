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

    private val server = ZapiServer().start()

    @After
    fun tearDown() = server.close()

    @Test
    fun imageAndLogoUrlsStandOnTheBaseUrlsOfTheSession() {
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val manager = EvsaNoManager.create(context, AppConfig(false), DeepLink(server.baseUrl), client)
        manager.init()
        val connectivity = ConnectivityProviderImpl(
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager, false
        )
        val builder = ImageUrlBuilder(manager, connectivity, context.resources)

        assertNull(builder.buildImageUrl("p1", ImageSize.DETAIL_HIGH))

        manager.hello(HelloParams("app", "uuid-1", "en", "json", "2.2407.1", "phone", null, "True", null, null), false).blockingGet()

        assertEquals(server.baseUrl + "images/p1/format_480x270.jpg", builder.buildImageUrl("p1", ImageSize.DETAIL_HIGH))
        assertEquals(server.baseUrl + "images/p1/original.jpg", builder.buildImageUrl("p1", ImageSize.ORIGINAL))
        assertEquals(server.baseUrl + "logos/l1/white/140x80.png", builder.buildLogoUrl("l1", LogoResolution.ResolutionBrandLogo(false)))
    }
}
