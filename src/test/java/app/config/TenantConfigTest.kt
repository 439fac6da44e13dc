/*
 * Checks that TenantConfig takes the shop type and legal links from the JSON stored in
 * ConfigStorage. An empty config gives NO_SHOP, and a link it does not contain comes back as an
 * empty string.
 */
package app.config

import android.content.Context
import com.lanvonex.core.model.ShopType
import config.ConfigStorage
import config2.ConfigValues
import environment.EnvironmentProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uuid.DeviceIdProvider
import uuid.RandomUuidGenerator

@RunWith(RobolectricTestRunner::class)
class TenantConfigTest {

    @Test
    fun storedTenantConfigDecidesTheShopAndFallsBackToTheDefaults() {
        val context = RuntimeEnvironment.getApplication()
        // A dynamic proxy stands in for ConfigValues and answers null to every call.
        val encoder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigValues::class.java)) { _, _, _ -> null }
        val appPrefs = AppPreferences(context.getSharedPreferences("app", Context.MODE_PRIVATE), EnvironmentProvider(),
            DeviceIdProvider("app", "", RandomUuidGenerator()), encoder as ConfigValues)
        // With "{}" there is no shop section, so the shop type is NO_SHOP.
        val storage = ConfigStorage(context).apply { saveConfig("{}") } // the app stored its own at start
        assertEquals(ShopType.NO_SHOP, TenantConfig(appPrefs, storage).shopType)

        // Here sections.shop.info.value "operator" maps to ShopType.OPERATOR, and links.termsUrl
        // becomes the terms URL; no privacy link is given.
        storage.saveConfig("""{"sections":{"shop":{"info":{"value":"operator"}}},"links":{"termsUrl":"https://terms.example/"}}""")
        // A new TenantConfig is built after the save, so the test does not depend on the first one
        // seeing the change.
        val config = TenantConfig(appPrefs, storage)

        assertEquals(ShopType.OPERATOR, config.shopType)
        assertEquals("https://terms.example/", config.getTermsAndConditionsUrl())
        // The privacy policy URL is missing from the stored JSON, so it falls back to an empty
        // string.
        assertEquals("", config.getPrivacyPolicyUrl())
    }
}
