/*
 * Drives TcfManager through real AlertDialogs in a Robolectric activity: answers are clicked on
 * the latest shown dialog, and the resulting TC string is decoded to check its purpose consents.
 * One SharedPreferences file is shared by every manager instance, so stored consent carries across
 * instances, and the last part shows it is kept per user.
 */
package com.lanvonex.tcf

import android.content.Context
import android.content.DialogInterface
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TcfManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("tcf_test", Context.MODE_PRIVATE)

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup, because AppCompat dialogs need an AppCompat theme on the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Click handlers may post to the main looper; idling runs them before the string is read.
        ShadowLooper.idleMainLooper()
    }

    /** The purpose consent bits of a TC string's core segment (bits 152..175). */
    private fun purposeBits(tcString: String): String {
        // Each byte is masked to 0..255 so negative bytes don't print as 32 bits, then padded to
        // eight: 5 becomes 00000101.
        val bits = Base64.decode(tcString, Base64.URL_SAFE or Base64.NO_PADDING)
            .joinToString("") { Integer.toBinaryString(it.toInt() and 0xff).padStart(8, '0') }
        // The first six bits are the core segment's version field, 2 here.
        assertEquals("000010", bits.substring(0, 6))
        return bits.substring(152, 176)
    }

    @Test
    fun theChosenConsentIsStoredAsATcStringAndReadBack() {
        val manager = TcfManager.create(context, TcfConsentData(true, "Tenant", "user-1"), preferences)
        assertEquals("", manager.getConsentString())

        manager.checkConsent(activity(), null)
        answer(DialogInterface.BUTTON_POSITIVE)
        val accepted = manager.getConsentString()
        // Accepting sets the first 11 of the 24 purpose positions and leaves the other 13 at zero.
        assertEquals("1".repeat(11) + "0".repeat(13), purposeBits(accepted))

        // Another instance over the same store reads the same string, and does not ask again.
        val again = TcfManager.create(context, TcfConsentData(true, "Tenant", "user-1"), preferences)
        assertEquals(accepted, again.getConsentString())
        val shown = ShadowDialog.getLatestDialog()
        again.checkConsent(activity(), null)
        // Identity, not equality: any new dialog would replace the latest one.
        assertTrue(shown === ShadowDialog.getLatestDialog())

        var reported: String? = null
        again.showConsentDialog(activity()) { reported = it }
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("0".repeat(24), purposeBits(again.getConsentString()))
        assertEquals(again.getConsentString(), reported)

        // Another user is asked for their own consent; without TCF nothing is sent.
        TcfManager.create(context, TcfConsentData(true, "Tenant", "user-2"), preferences).checkConsent(activity(), null)
        // user-2 has nothing stored, so a new dialog appears even over the shared preferences.
        assertFalse(shown === ShadowDialog.getLatestDialog())
        assertEquals("", TcfManager.create(context, TcfConsentData(false, "Tenant", "user-1"), preferences).getConsentString())
    }
}
