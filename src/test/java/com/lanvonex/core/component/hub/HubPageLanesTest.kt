/*
 * Serves a six-element hub page from the test backend, fetches it and parses it as PageResponse,
 * then turns it into view states with HubPageFactory. The factory is given a no-op tab navigation
 * factory, an element loader that returns nothing, and a tenant config built over an all-null
 * ConfigValues proxy. The expected list fixes which elements become lanes and in what order.
 */
package com.lanvonex.core.component.hub

import android.content.Context
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.elements.PageElementLoader
import backend.HubEndpoints
import backend.ZapiServer
import com.google.gson.Gson
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.InstalledAppsViewState
import com.lanvonex.core.component.hub.item.LiveHeaderViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.model.PageElement
import com.lanvonex.core.service.response.PageResponse
import config.ConfigStorage
import config2.ConfigValues
import environment.EnvironmentProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uuid.DeviceIdProvider
import uuid.RandomUuidGenerator
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class HubPageLanesTest {

    private val server = ZapiServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun pageElementsBecomeTheHubLanesInTheirOrder() {
        // Six elements go in, but the expected lanes below number five: the tab_navigation element
        // has no lane, and the two elements without an id appear as object states.
        server.part<HubEndpoints>().putPage(
            HubEndpoints.Page(
                "start", "Start", listOf(
                    HubEndpoints.Element("top", "marquee", perPage = 5),
                    HubEndpoints.Element(null, null, elementType = "live_player_header"),
                    HubEndpoints.Element("news", "carousel", perPage = 12),
                    HubEndpoints.Element("tabs", "tab_navigation"),
                    HubEndpoints.Element(null, null, elementType = "installed_apps"),
                    HubEndpoints.Element("sports", "channel_carousel", perPage = 8),
                )
            )
        )
        // use closes the response once its body has been read as a string.
        val body = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "zapi/v2/cached/pg/pages/start").build())
            .execute().use { it.body!!.string() }
        val response = Gson().fromJson(body, PageResponse::class.java)

        val page = HubPageFactory(HubViewStateFactory(NoOpTabNavigationViewStateFactory(), NoExternalElements, variant()))
            .create(response).blockingGet()

        assertEquals("start", page.contentId)
        // The channel_carousel "sports" is expected as the same carousel state as "news", with
        // EDITORIAL_TEASER_COLLECTION, its own perPage of 8 and false.
        assertEquals(
            listOf(
                MarqueeViewState("top", 5),
                LiveHeaderViewState,
                CarouselViewState("news", com.lanvonex.core.model.TeasableType.EDITORIAL_TEASER_COLLECTION, 12, false),
                InstalledAppsViewState,
                CarouselViewState("sports", com.lanvonex.core.model.TeasableType.EDITORIAL_TEASER_COLLECTION, 8, false),
            ),
            page.hubItemViewStates
        )
    }

    /**
     * Answers every page element with an empty list.
     */
    private object NoExternalElements : PageElementLoader {
        override suspend fun loadElements(element: PageElement): List<Any> = emptyList()
    }

    /**
     * Builds the tenant config the view state factory needs, on preferences kept in the
     * Robolectric application's private "app" store.
     */
    private fun variant(): ExternalLinkTenantConfig {
        val context = RuntimeEnvironment.getApplication()
        // A dynamic proxy whose handler returns null for every ConfigValues method; a method with
        // a primitive return type would throw if it were called.
        val values = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigValues::class.java)) { _, _, _ -> null }
        val appPrefs = AppPreferences(
            context.getSharedPreferences("app", Context.MODE_PRIVATE), EnvironmentProvider(),
            DeviceIdProvider("app", "", RandomUuidGenerator()), values as ConfigValues
        )
        return ExternalLinkTenantConfig(appPrefs, ConfigStorage(context))
    }
}
