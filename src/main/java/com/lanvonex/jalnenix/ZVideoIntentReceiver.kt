/*
 * Handles cast notification button intents and adds app-side steps before the Cast framework's
 * default receiver behavior. onReceive passes itself to the jalnenix component before any injected
 * lateinit field is used. A stop casting intent resets the watch manager and suspends the
 * coordinator before the super call.
 */
package com.lanvonex.jalnenix

import android.content.Context
import android.content.Intent
import app.ui.callbacks.CastPlayerControlWrapper
import app.ui.callbacks.CastWatchManagerWrapper
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import javax.inject.Inject

class ZVideoIntentReceiver : MediaIntentReceiver() {
    @Inject
    lateinit var castPlayerControlWrapper: CastPlayerControlWrapper

    @Inject
    lateinit var castWatchManagerWrapper: CastWatchManagerWrapper

    @Inject
    lateinit var castCoordinator: CastCoordinator

    override fun onReceive(context: Context, intent: Intent) {
        context.jalnenixComponent.setIntentReceiver(this)
        if (ACTION_STOP_CASTING == intent.action) {
            castWatchManagerWrapper.reset()
            castCoordinator.suspend()
        }
        // MediaIntentReceiver then dispatches the intent to the action overrides below.
        super.onReceive(context, intent)
    }

    override fun onReceiveActionForward(
        castSession: Session,
        extras: Long,
    ) {
        // Support skip forward only while watching, disabled otherwise
        if (castWatchManagerWrapper.isReady()) {
            castPlayerControlWrapper.skipForward()
        }
    }

    override fun onReceiveActionRewind(
        castSession: Session,
        extras: Long,
    ) {
        castPlayerControlWrapper.skipBackward()
    }

    override fun onReceiveActionTogglePlayback(castSession: Session) {
        // The watch manager is reset only when this press pauses playback, which is checked before
        // toggling.
        if (castPlayerControlWrapper.isPlaying()) {
            castWatchManagerWrapper.reset()
        }
        castPlayerControlWrapper.togglePlayback()
    }
}
