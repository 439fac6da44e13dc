package di.inject

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.media.MediaRouter
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.jalnenix.CastConfig
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.CastRouteTest
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.jalnenix.MediaRouterFactory
import com.lanvonex.jalnenix.RouteFilter
import android.content.IntentFilter
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cast onboarding shows once when a cast device is first found, and once more at the first local playback after. */
@RunWith(RobolectricTestRunner::class)
class CastOnboardingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = CastPreferences(context.getSharedPreferences("app", Context.MODE_PRIVATE))
    private val manager = JalnenixManager(prefs, context, SimpleTimer(), AndroidOsProvider(), RouteFilter(prefs), MediaRouterFactory(context))
    private val devices = CastRouteTest.Devices(context)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.start().resume().get()
    private var playingLocally = false
    private val playerView = object : JalnenixOnboardingPresenter.EligibilityChecker {
        override fun isEligible() = playingLocally
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun onboarding() = activity.supportFragmentManager.findFragmentByTag("JALNENIX_ONBOARDING_DIALOG") as DialogFragment?

    private fun shown() = onboarding()?.isAdded == true

    private fun tvFound(id: String) {
        devices.publish(
            MediaRouteDescriptor.Builder(id, "TV $id")
                .addControlFilter(IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) })
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .build(),
        )
        idle()
    }

    private fun presenter(receiverId: String?) =
        JalnenixOnboardingPresenter(OnboardingDialogFactory(), manager, prefs, CastConfig(true, false, "app.Main", receiverId, false)).apply {
            setFragmentManager(activity.supportFragmentManager)
            attachView(playerView)
        }

    @Test
    fun eachStageShowsOnceFirstDeviceThenLocalPlaybackAndNeverWithoutAReceiver() {
        manager.refreshRoutes() // the router starts listening once asked for its routes, as the cast picker does
        MediaRouter.getInstance(context).addProvider(devices)
        // Without a receiver application there is nothing to cast to: no onboarding, no flag spent.
        presenter(null)
        tvFound("tv1")
        assertFalse(shown())
        assertFalse(prefs.isOnboardingFullDeviceDetected())

        // With one, the first device found shows it.
        val presenter = presenter("CC1AD845")
        idle()
        assertTrue(shown())
        assertTrue(prefs.isOnboardingFullDeviceDetected())
        onboarding()!!.dismiss()
        idle()

        // Another device, but nothing plays on the phone: no second showing yet.
        tvFound("tv2")
        assertFalse(shown())

        playingLocally = true
        presenter.refresh()
        idle()
        assertTrue(shown())
        assertTrue(prefs.isOnboardingFullPlayback())
        onboarding()!!.dismiss()
        idle()

        // Both stages spent: it never shows again.
        presenter.refresh()
        tvFound("tv3")
        assertFalse(shown())
    }
}
