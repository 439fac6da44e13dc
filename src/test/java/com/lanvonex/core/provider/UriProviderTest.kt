/*
 * Checks the order in which UriProvider picks the ZAPI host. By default the host is built from the
 * tenant id in the saved config. Once an environment is chosen, that environment's host is used.
 * An explicit base URL set in the preferences wins over both, for any app.
 */
package com.lanvonex.core.provider

import android.content.Context
import app.config.AppPreferences
import app.config.DefaultFeatureFlags
import app.config.ExternalLinkTenantConfig
import config.ConfigStorage
import environment.Environment2
import environment.EnvironmentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uuid.DeviceIdProvider
import uuid.RandomUuidGenerator

@RunWith(RobolectricTestRunner::class)
class UriProviderTest {

    @Test
    fun baseUrlSettingWinsOverTheEnvironmentHosts() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPreferences(context.getSharedPreferences("app", Context.MODE_PRIVATE), EnvironmentProvider(),
            DeviceIdProvider("app", "", RandomUuidGenerator()), DefaultFeatureFlags)
        // The tenant id saved here becomes part of the default host, as the first assertion shows:
        // "tenant" gives zapitenant.
        val storage = ConfigStorage(context).apply { saveConfig("""{"app":{"id":"tenant"}}""") }
        val uriProvider = UriProvider(ExternalLinkTenantConfig(prefs, storage), prefs)

        assertEquals("https://zapitenant.streaming.example/", uriProvider.getZapiHttpUrl().toString())
        prefs.setZapiEnvironment(Environment2.QA)
        assertEquals("https://qa.streaming.example/", uriProvider.getZapiUri().toString())

        // Once set, the base URL comes back unchanged, even when the URL for another app is asked
        // for.
        prefs.setZapiBaseUrl("http://127.0.0.1:8123/")
        assertEquals("http://127.0.0.1:8123/", uriProvider.getZapiHttpUrl().toString())
        assertEquals("http://127.0.0.1:8123/", uriProvider.getZapiHttpUrlForApp("other").toString())
    }
}
