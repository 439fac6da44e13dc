/*
 * Creates and shows toasts, keeps only the newest one visible and records each shown message
 * through the tracker. Both makeToast and show build the toast, hand it to showToast, then track
 * its text. showToast cancels the previous toast, passes the new one to every consumer still
 * alive, then shows it.
 */
package com.lanvonex.core.provider

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import app.platform.StringProvider
import app.platform.ToastConsumer
import app.platform.ToastFactory
import tracker.ZTracker
import app.tracking.events.ToastEvent
import java.lang.ref.WeakReference

class ToastPresenter(
    private val context: Context,
    private val stringProvider: StringProvider,
    private val zTracker: ZTracker,
) : ToastFactory {

    private var lastToast: Toast? = null
    /**
     * Weak references; consumers that were garbage collected are skipped rather than notified.
     */
    private val listeners = ArrayList<WeakReference<ToastConsumer>>()

    private fun trackStringEvent(@StringRes stringResId: Int) {
        trackEvent(stringProvider.getString(stringResId))
    }

    private fun trackEvent(message: CharSequence) {
        zTracker.track(ToastEvent(message.toString()))
    }

    private fun showToast(toast: Toast) {
        // Cancelling first keeps a new toast from waiting behind the old one.
        lastToast?.cancel()
        listeners.mapNotNull { listenerRef ->
            listenerRef.get()
        }.forEach { callback ->
            callback.accept(toast)
        }
        toast.show()
        lastToast = toast
    }

    @SuppressLint("ShowToast")
    override fun makeToast(message: CharSequence, duration: Int): Toast {
        return Toast
            .makeText(context, message, duration)
            .also { toast ->
                showToast(toast)
                trackEvent(message)
            }
    }

    @SuppressLint("ShowToast")
    override fun show(@StringRes stringResId: Int, duration: Int): Toast {
        return Toast
            .makeText(context, stringResId, duration)
            .also { toast ->
                showToast(toast)
                // Tracks the resolved text from StringProvider, not the resource id.
                trackStringEvent(stringResId)
            }
    }
}
