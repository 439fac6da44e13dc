/*
 * Wires the real guide classes to the fake server and an in-memory Room database. EvsaNoManager
 * does hello and login over the same cookie-keeping client that the Retrofit guide interface uses.
 * ZapiEpgDataSource reads from the backend, DbEpgDataSource stores, and UpdateEpgUseCase copies
 * one into the other. The helpers work in seconds: fill runs the update, stored reads the
 * database, and served asks the fake lineup, both giving sets of (cid, id) pairs to compare.
 */
package com.lanvonex.core.epg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import androidx.work.ListenableWorker
import app.config.AppPreferences
import app.config.DefaultFeatureFlags
import app.evsano.AppConfig
import app.evsano.EvsaNoManager
import app.media.ProgramAvailabilityChecker
import app.navigation.DeepLink
import app.platform.BroadcastSender
import app.session.AppConfig as HelloParams
import backend.ChannelEndpoints
import backend.SessionEndpoints
import backend.ZapiServer
import com.google.gson.Gson
import com.lanvonex.core.provider.ChannelCursorMapper
import com.lanvonex.core.room.LanvonexRoomDatabase
import com.lanvonex.core.service.response.EpgDataContainer
import connectivity.ConnectivityProviderImpl
import environment.EnvironmentProvider
import factory.Channel2
import factory.ChannelFieldProvider
import factory.ChannelRemoteSourceImpl
import factory.ChannelsDataSource
import featureflags.FeatureFlagManager
import json.GsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uuid.DeviceIdProvider
import uuid.RandomUuidGenerator
import java.net.CookieManager
import java.util.concurrent.TimeUnit

/**
 * The guide download fills the database for the asked window from the backend's schedule, the
 * shrinker deletes what ended before the limit, and a programme is looked up in the database
 * before the backend is asked.
 */
@RunWith(RobolectricTestRunner::class)
class EpgDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = ZapiServer().start()
    private val lineup = server.part<ChannelEndpoints>()
    /**
     * Manager and Retrofit share this client, so the session cookie set at login goes with the
     * guide calls.
     */
    private val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
    private val manager = EvsaNoManager.create(context, AppConfig(false), DeepLink(server.baseUrl), client).apply { init() }
    /**
     * Main-thread queries are allowed because stored and findShow read the database on the test
     * thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, LanvonexRoomDatabase::class.java).allowMainThreadQueries().build()
    private val db = DbEpgDataSource(database.getEpgDao(), EpgEntityMapper())
    private val zapi = ZapiEpgDataSource(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client).build().create(ZapiEpgInterface::class.java),
        manager, Gson()
    )
    private val fill = UpdateEpgUseCase(manager, zapi, db, BroadcastSender(LocalBroadcastManager.getInstance(context)))
    private val nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    @After
    fun tearDown() {
        database.close()
        server.close()
    }

    private fun logIn() {
        server.part<SessionEndpoints>().addAccount("anna@example.org", "pw")
        // Hello is sent before login, and blockingGet waits for each answer before the next call.
        manager.hello(HelloParams("app", "uuid-1", "en", "json", "2.2407.1", "phone", null, "True", null, null), false).blockingGet()
        manager.loginWithCredentials("anna@example.org", "pw").blockingGet()
    }

    private fun fill(start: Long, end: Long, broadcast: Boolean = false) =
        runBlocking { fill.execute(UpdateEpgUseCase.Params(start, end, broadcast, false)) }

    /**
     * The window is given in seconds and converted to milliseconds for the query. Only ard and zdf
     * are read, and as a set, so order and repeats do not matter.
     */
    private fun stored(start: Long, end: Long) =
        db.getShowsInRange(listOf("ard", "zdf"), TimeUnit.SECONDS.toMillis(start), TimeUnit.SECONDS.toMillis(end))
            .map { it.cid to it.id }.toSet()

    private fun served(channels: List<ChannelEndpoints.Channel>, start: Long, end: Long) = channels.flatMap { channel ->
        lineup.programs(channel, start, end).map { channel.cid to it.id }
    }.toSet()

    @Test
    fun fillStoresTheBackendsProgrammesOfTheWindowAndShrinkingDeletesTheOldOnes() {
        val channels = listOf(lineup.addChannel("ard", "Das Erste", 1), lineup.addChannel("zdf", "ZDF", 2))
        val end = nowInSeconds + TimeUnit.HOURS.toSeconds(3)

        // Before login the update fails and stores nothing.
        assertEquals(ListenableWorker.Result.failure(), fill(nowInSeconds, end))
        assertTrue(stored(nowInSeconds, end).isEmpty())

        logIn()
        val broadcasts = mutableListOf<EpgDataContainer>()
        // The receiver is registered before the broadcasting fill, so its broadcast is caught.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.getParcelableExtra<EpgDataContainer>("com.lanvonex.player.service.extra.POWER_GUIDE_JSON")!!
            }
        }, IntentFilter("com.lanvonex.player.service.event.POWER_GUIDE_JSON"))

        assertEquals(ListenableWorker.Result.success(), fill(nowInSeconds, end, broadcast = true))
        // LocalBroadcastManager delivers through the main looper, so idling that looper runs the
        // receiver before broadcasts is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(served(channels, nowInSeconds, end), stored(nowInSeconds, end))
        // Exactly one broadcast is expected, carrying the requested window's bounds.
        assertEquals(listOf(nowInSeconds to end), broadcasts.map { it.startInSeconds to it.endInSeconds })

        // Eight days is 691200 seconds, or 192 hours, before now. That is more than the 168 hours
        // passed to the shrinker below.
        val weekAgo = nowInSeconds - TimeUnit.DAYS.toSeconds(8)
        fill(weekAgo, weekAgo + TimeUnit.HOURS.toSeconds(2))
        // This checks that the old window was really stored, so its later absence is caused by the
        // shrinker.
        assertTrue(stored(weekAgo, weekAgo + TimeUnit.HOURS.toSeconds(2)).isNotEmpty())
        val prefs = AppPreferences(
            context.getSharedPreferences("app", Context.MODE_PRIVATE), EnvironmentProvider(),
            DeviceIdProvider("app", "", RandomUuidGenerator()), DefaultFeatureFlags
        )

        // This EpgRepository comes from package epg; the lookup test uses a different
        // EpgRepository class.
        EpgDbShrinkerUseCase(db, epg.EpgRepository(db, zapi, CacheParamsStore(prefs), Dispatchers.IO))
            .execute(EpgDbShrinkerUseCase.ShrinkParams(168))

        assertTrue(stored(weekAgo, weekAgo + TimeUnit.HOURS.toSeconds(2)).isEmpty())
        // The current window must survive the shrink unchanged.
        assertEquals(served(channels, nowInSeconds, end), stored(nowInSeconds, end))
    }

    @Test
    fun lookupPrefersTheDatabaseAndFallsBackToTheBackendWhoseAnswerIsStored() {
        val ard = lineup.addChannel("ard", "Das Erste", 1)
        val zdf = lineup.addChannel("zdf", "ZDF", 2)
        logIn()
        // A one-minute window from now stores ard's current programme, but not tomorrow's.
        fill(nowInSeconds, nowInSeconds + 60)
        val storedShow = lineup.programs(ard, nowInSeconds, nowInSeconds).single()
        // A day ahead lies outside the filled window, so this programme is not in the database.
        val tomorrow = lineup.programs(zdf, nowInSeconds + TimeUnit.DAYS.toSeconds(1), nowInSeconds + TimeUnit.DAYS.toSeconds(1)).single()
        val connectivity = ConnectivityProviderImpl(
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager,
            context.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager, false
        )
        val repository = EpgRepository(
            db, zapi,
            ProgramAvailabilityChecker(manager, ChannelFieldProvider(ChannelRemoteSourceImpl(connectivity)), FeatureFlagManager(emptyList())),
            ChannelsDataSource(context.contentResolver, ChannelCursorMapper(GsonHelper(), Channel2.ChannelDataFactory()))
        )
        val lookup = GetProgramInfoUseCase(repository)
        // The backend no longer knows this channel's programmes; the stored one is still found.
        lineup.removeChannel("ard")

        assertEquals("Das Erste programme ${storedShow.slot}", lookup.execute(GetProgramInfoUseCase.Params(storedShow.id, "ard")).blockingGet().title)

        // This programme is not stored, so the use case has to ask the backend.
        val fetched = lookup.execute(GetProgramInfoUseCase.Params(tomorrow.id, "zdf")).blockingGet()

        assertEquals("ZDF programme ${tomorrow.slot}", fetched.title)
        // Reading the database directly shows that the backend's answer was written there.
        assertEquals(tomorrow.id, db.findShow(tomorrow.id, "zdf").blockingGet().id)
    }
}
