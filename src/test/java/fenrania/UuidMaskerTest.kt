/*
 * Drives UuidPresenter with a UuidMasker over a real AppPreferences and records each string the
 * view is handed. The uuid is read from Robolectric shared preferences, and each assertion checks
 * how it is masked for display.
 */
package fenrania

import android.content.Context
import app.config.AppPreferences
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
class UuidMaskerTest {

    @Test
    fun uuidViewShowsTheLastEightCharactersPaddedWithAsterisks() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE)
        // The proxy's handler answers each ConfigValues call with null.
        val encoder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigValues::class.java)) { _, _, _ -> null }
        val appPrefs = AppPreferences(prefs, EnvironmentProvider(), DeviceIdProvider("app", "", RandomUuidGenerator()), encoder as ConfigValues)
        val shown = mutableListOf<String>()
        val presenter = UuidPresenter(UuidMasker(appPrefs), object : FenraNiaView {
            override fun showUuid(uuid: String) { shown += uuid }
        })

        prefs.edit().putString("uuid", "123e4567-e89b-12d3-a456-426614174000").commit()
        presenter.showUuid(null)
        prefs.edit().putString("uuid", "abc").commit()
        presenter.showUuid(null)

        // The shown text is four asterisks followed by the last eight characters, left-padded with
        // asterisks, in groups of four. The full uuid ends in 14174000, which gives "**** 1417
        // 4000". "abc" pads to *****abc, which gives "**** **** *abc".
        assertEquals(listOf("**** 1417 4000", "**** **** *abc"), shown)
    }
}
