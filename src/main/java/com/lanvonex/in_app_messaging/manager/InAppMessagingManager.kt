package com.lanvonex.in_app_messaging.manager

import android.content.Context
import app.inappmessaging.di.InAppMessagingComponent
import app.inappmessaging.di.InAppMessagingComponent2
import messaging.BridgeInfo
import taldezo.TaldeZoListener
import tracker.ZTracker

/**
 * Loads the in-app message for the user from the messaging service named by the bridge info.
 */
interface InAppMessagingManager {

    fun setup(inAppMessagingBridgeInfo: BridgeInfo, onInAppMessageLoadedListener: TaldeZoListener)

    fun loadTaldeZo()

    fun destroy()

    /**
     * Holds the component of the messaging service currently set up; the dialogs, the topic
     * screen and the managers are injected from it.
     */
    companion object {
        private var current: InAppMessagingComponent2? = null

        @JvmStatic
        fun initialize(context: Context, bridgeInfo: BridgeInfo, zTracker: ZTracker) {
            current = InAppMessagingComponent.builder()
                .setContext(context)
                .setDependencies(zTracker)
                .setBridgeInfo(bridgeInfo)
                .build()
        }

        @JvmStatic
        fun getComponent(): InAppMessagingComponent2? = current

        @JvmStatic
        fun setComponent(component: InAppMessagingComponent2?) {
            current = component
        }
    }
}
