/*
 * Uses the same login and channel store setup as the sync test, plus a Retrofit ZapiService2 on
 * the shared client. It stores the lineup first, then gives FavoritesUploader a favourites list.
 * The upload completes asynchronously, so the test polls the stored favourites while idling the
 * main looper. It then compares the backend's list with what the store holds.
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
import com.lanvonex.core.service.retrofit.ZapiService2
import factory.Channel2
import factory.ChannelsDataSource
import json.GsonHelper
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieManager

/**
 * Favourites edited in a channel list go to the backend, and the list the backend keeps is what
 * the favourites list then shows.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesUploaderTest {

    private val server = ZapiServer().start()
    private val lineup = server.part<ChannelEndpoints>()
    private val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
    private val context = RuntimeEnvironment.getApplication()
    private val provider = ChannelProviderWrapper(context)
    private val channels = ChannelsDataSource(context.contentResolver, ChannelCursorMapper(GsonHelper(), Channel2.ChannelDataFactory()))
    /**
     * Same client and base URL as the login, so uploads carry the session's cookies. Bodies use
     * GsonHelper's Gson, and the RxJava2 adapter supplies the service's reactive return types.
     */
    private val zapi = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(ZapiService2::class.java)

    @After
    fun tearDown() = server.close()

    private fun logIn(): String {
        server.part<SessionEndpoints>().addAccount("anna@example.org", "pw")
        val manager = EvsaNoManager.create(context, AppConfig(false), DeepLink(server.baseUrl), client)
        manager.init()
        manager.hello(HelloParams("app", "uuid-1", "en", "json", "2.2407.1", "phone", null, "True", null, null), false).blockingGet()
        return manager.loginWithCredentials("anna@example.org", "pw").blockingGet().pgHash!!
    }

    @Test
    fun uploadedFavouritesAreStoredAsTheBackendKeepsThem() {
        lineup.addChannel("ard", "Das Erste", 1)
        lineup.addChannel("zdf", "ZDF", 2)
        lineup.addChannel("arte", "Arte", 3)
        val pgHash = logIn()
        // The lineup is stored before the upload so that the favourite cids can refer to stored
        // channels.
        val body = client.newCall(Request.Builder().url(server.baseUrl + "zapi/v2/cached/channels/$pgHash").build()).execute().body!!.string()
        provider.saveChannelGroups(Gson().fromJson(body, ChannelsResponseV2::class.java).channelGroupList)

        // "gone" is no channel of the lineup: the backend drops it, and so does the stored list.
        FavoritesUploader(zapi, provider).updateFavorites(listOf("arte", "gone", "ard"))
        // Polls for at most 5 s. Each round idles the main looper so posted work can run, then
        // sleeps 20 ms, and the loop stops as soon as any favourite is stored. If the deadline
        // passes, the asserts below fail on an empty list.
        val deadline = System.currentTimeMillis() + 5000
        while (channels.observeFavoriteChannels().blockingFirst().isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // The given order, arte before ard, holds on the backend and in the store even though
        // their channel numbers are 3 and 1.
        assertEquals(listOf("arte", "ard"), lineup.favoritesOf("anna@example.org"))
        assertEquals(listOf("arte", "ard"), channels.observeFavoriteChannels().blockingFirst().map { it.cid })
    }
}
