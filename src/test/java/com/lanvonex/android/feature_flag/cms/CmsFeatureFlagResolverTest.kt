/*
 * Sets two features of set-1 on a local server and checks that FeatureFlagManager, through
 * CmsFeatureFlagResolver, answers from the fetched list once it is stored. The first isEnabled
 * call returns false before the fetch lands. The test then polls the preferences for the features
 * key every 20 ms, for up to five seconds. After that, ChannelsApi is on, DebugLogging is off
 * though true is passed with it, and VodPage, absent from the list, is on.
 */
package com.lanvonex.android.feature_flag.cms

import android.content.Context
import app.features2.PersistedFeatureListStore
import app.features2.StaticDataApi
import app.platform.Clock
import app.storage.FlagsStorageKeys
import app.storage.KeyValueStorage
import backend.CoreEndpoints
import backend.ZapiServer
import com.google.gson.Gson
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CmsFeatureFlagResolverTest {

    private val server = ZapiServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun flagsOfTheBackendsStaticDataDecideAndStayStored() {
        server.part<CoreEndpoints>().setFeature("set-1", "channels_api", true)
        server.part<CoreEndpoints>().setFeature("set-1", "debug_logging", false)
        val api = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(StaticDataApi::class.java)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE)
        val store = PersistedFeatureListStore(Gson(), KeyValueStorage(prefs), FlagsStorageKeys())
        val manager = FeatureFlagManager(listOf(CmsFeatureFlagResolver(api, store, Clock(), Dispatchers.IO, "pg-hash", "set-1")))

        assertFalse(manager.isEnabled(FeatureFlag.ChannelsApi))
        val deadline = System.currentTimeMillis() + 5000
        // The loop ends early once the key appears; if it never does, the asserts below fail after
        // five seconds.
        while (!prefs.contains(FlagsStorageKeys().featuresKey) && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertTrue(manager.isEnabled(FeatureFlag.ChannelsApi))
        assertFalse(manager.isEnabled(FeatureFlag.DebugLogging, true))
        assertTrue(manager.isEnabled(FeatureFlag.VodPage, true))
        // A new store over the same preferences reads both features, so the list was persisted and
        // is not only held in memory.
        assertEquals(2, PersistedFeatureListStore(Gson(), KeyValueStorage(prefs), FlagsStorageKeys()).getFeatures().size)
    }
}
