/*
 * Registers itself on the application context at construction for the HDMI_PLUGGED broadcast and
 * runs the callback only when the intent carries a true state extra, so unplug events and intents
 * without the extra are ignored.
 */
package com.lanvonex.playbacksdk.device

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

@SuppressLint("UnspecifiedRegisterReceiverFlag")
class HdmiConnectionStatusReceiver(context: Context) : BroadcastReceiver() {

    private var callback: (() -> Unit)? = null

    init {
        context.applicationContext.registerReceiver(this, hdmiIntentFilter())
    }

    private fun hdmiIntentFilter(): IntentFilter = IntentFilter().apply {
        addAction("android.intent.action.HDMI_PLUGGED")
    }

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.extras?.getBoolean("state", false) == true) {
            callback?.invoke()
        }
    }
}
