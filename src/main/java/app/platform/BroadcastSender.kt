/*
 * Wraps a LocalBroadcastManager, so broadcasts reach only receivers registered through it within
 * this process.
 */
package app.platform

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends and receives broadcasts inside the app process only.
 */
class BroadcastSender(private val localBroadcastManager: LocalBroadcastManager) {

    fun send(intent: Intent) {
        // Delivery is asynchronous; this returns before receivers run.
        localBroadcastManager.sendBroadcast(intent)
    }

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
        localBroadcastManager.registerReceiver(receiver, filter)
    }

    fun unregister(receiver: BroadcastReceiver) {
        localBroadcastManager.unregisterReceiver(receiver)
    }
}
