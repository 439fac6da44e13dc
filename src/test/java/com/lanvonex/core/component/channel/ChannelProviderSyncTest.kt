/*
 * Logs in against a local test backend, copies its channel groups and favourites into the channel
 * provider, and reads them back through the data source the channel lists use. The sync runs twice
 * so the second pass shows what happens to channels and favourites the backend removed. One HTTP
 * client serves the login, the favourites update and every sync request.
 */
package com.lanvonex.core.component.channel

import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.navigation.DeepLink
import app.session.AppConfig as HelloParams
import backend.ChannelEndpoints
import backend.SessionEndpoints
import backend.ZapiServer
import com.google.gson.Gson
import com.lanvonex.core.provider.ChannelCursorMapper
import com.lanvonex.core.service.response.ChannelsResponseV2
import com.lanvonex.core.service.response.FavoritesResponse
import factory.Channel2
import factory.ChannelsDataSource
import json.GsonHelper
import okhttp3.FormBody
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.CookieManager

/**
 * The backend's channel list and favourites, as the sync stores them through the channel
 * provider, are what the channel lists read.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelProviderSyncTest {

    private val server = ZapiServer().start()
    private val lineup = server.part<ChannelEndpoints>()
    /**
     * The cookie jar keeps any cookies the login sets, so later requests through this client carry
     * them.
     */
    private val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
    private val context = RuntimeEnvironment.getApplication()
    private val provider = ChannelProviderWrapper(context)
    private val channels = ChannelsDataSource(context.contentResolver, ChannelCursorMapper(GsonHelper(), Channel2.ChannelDataFactory()))

    @After
    fun tearDown() = server.close()

    /**
     * Plain blocking GET on the shared client, with the body parsed by a new Gson; body!! throws
     * if the response has no body.
     */
    private fun <T> get(path: String, type: Class<T>): T =
        Gson().fromJson(client.newCall(Request.Builder().url(server.baseUrl + path).build()).execute().body!!.string(), type)

    /**
     * The account must exist before the manager runs init, then hello, then the credential login,
     * each step blocking; it returns the pgHash that the channels URL in sync needs.
     */
    private fun logIn(): String {
        server.part<SessionEndpoints>().addAccount("anna@example.org", "pw")
        val manager = EvsaNoManager.create(context, AppConfig(false), DeepLink(server.baseUrl), client)
        manager.init()
        manager.hello(HelloParams("app", "uuid-1", "en", "json", "2.2407.1", "phone", null, "True", null, null), false).blockingGet()
        return manager.loginWithCredentials("anna@example.org", "pw").blockingGet().pgHash!!
    }

    /**
     * One sync pass: channel groups are saved first, then favourites, each freshly fetched from
     * the backend.
     */
    private fun sync(pgHash: String) {
        provider.saveChannelGroups(get("zapi/v2/cached/channels/$pgHash?details=False", ChannelsResponseV2::class.java).channelGroupList)
        provider.saveFavorites(get("zapi/channels/favorites", FavoritesResponse::class.java).favorites)
    }

    private fun allCids() = channels.observeAllChannels().blockingFirst().map { it.cid }

    private fun favoriteCids() = channels.observeFavoriteChannels().blockingFirst().map { it.cid }

    @Test
    fun syncStoresTheLineupAndFavouritesInOrderAndDropsWhatTheBackendDropped() {
        // Added out of number order, and hidden has only an "unknown" quality; allCids below shows
        // the third argument decides the order and that hidden is never stored.
        lineup.addChannel("zdf", "ZDF", 2)
        lineup.addChannel("ard", "Das Erste", 1)
        lineup.addChannel("arte", "Arte", 3, group = "Culture", qualities = listOf(ChannelEndpoints.Quality("hd", "pvr_only")))
        lineup.addChannel("hidden", "Unknown", 4, qualities = listOf(ChannelEndpoints.Quality("sd", "unknown")))
        val pgHash = logIn()
        // Sets the favourites on the backend directly, zdf before ard; close() releases the
        // response.
        client.newCall(
            Request.Builder().url(server.baseUrl + "zapi/channels/favorites/update")
                .post(FormBody.Builder().add("cids", "zdf,ard").build()).build()
        ).execute().close()

        sync(pgHash)

        // Sorted by channel number 1, 2, 3, not by insertion order, with hidden left out.
        assertEquals(listOf("ard", "zdf", "arte"), allCids())
        // Favourites keep the order posted (zdf, ard), not the channel numbers.
        assertEquals(listOf("zdf", "ard"), favoriteCids())

        lineup.removeChannel("zdf")
        lineup.removeChannel("arte")
        sync(pgHash)

        // A channel with recordings-only qualities stays until the recordings sync drops it.
        assertEquals(listOf("ard", "arte"), allCids())
        // zdf left the favourites together with the channel, so only ard remains.
        assertEquals(listOf("ard"), favoriteCids())
    }
}
