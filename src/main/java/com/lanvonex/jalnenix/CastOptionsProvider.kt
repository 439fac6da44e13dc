/*
 * Builds the Cast framework options from the injected CastConfig: notification buttons and icons,
 * the media intent receiver, relaunch behavior and the receiver app id. getCastOptions passes this
 * provider to the jalnenix component before reading config. config is a lateinit field, so reading
 * it before it is set would throw.
 */
package com.lanvonex.jalnenix

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import javax.inject.Inject

class CastOptionsProvider : OptionsProvider {
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    @Inject
    lateinit var config: CastConfig

    override fun getCastOptions(context: Context): CastOptions {
        context.jalnenixComponent.setCastOptionsProvider(this)
        val buttonActions = listOf(
            MediaIntentReceiver.ACTION_REWIND,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_FORWARD,
            MediaIntentReceiver.ACTION_STOP_CASTING,
        )

        // Rewind at index 0 is left out of the compact notification view.
        val compatButtonActionsIndices = intArrayOf(1, 2, 3) // Indices for play/pause, forward and stop casting

        // The skip step is 30 * 1000 = 30000 ms. The 10 and 30 second variants reuse the same
        // forward and rewind drawables.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(buttonActions, compatButtonActionsIndices)
            .setSkipStepMs(30 * 1000L)
            .setTargetActivityClassName(config.targetActivity())
            .setStopLiveStreamDrawableResId(R.drawable.ic_notification_small)
            .setPauseDrawableResId(R.drawable.ic_notification_pause)
            .setPlayDrawableResId(R.drawable.ic_notification_play)
            .setDisconnectDrawableResId(R.drawable.ic_notification_disconnect)
            .setForwardDrawableResId(R.drawable.ic_notification_forward)
            .setForward10DrawableResId(R.drawable.ic_notification_forward)
            .setForward30DrawableResId(R.drawable.ic_notification_forward)
            .setRewindDrawableResId(R.drawable.ic_notification_rewind)
            .setRewind10DrawableResId(R.drawable.ic_notification_rewind)
            .setRewind30DrawableResId(R.drawable.ic_notification_rewind)
            .setSmallIconDrawableResId(com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_small_icon)
            .build()

        // Media button intents are routed to ZVideoIntentReceiver, which adds cast handling before
        // the default dispatch.
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setMediaIntentReceiverClassName(ZVideoIntentReceiver::class.java.name)
            .build()
        // When autoJoin is true, launching relaunches the receiver app even if it is already
        // running.
        val launchOptions = LaunchOptions.Builder()
            .setRelaunchIfRunning(config.autoJoin())
            .build()

        // A null appId is passed as an empty receiver id.
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(config.appId() ?: "")
            .setCastMediaOptions(mediaOptions)
            .build()
    }
}
