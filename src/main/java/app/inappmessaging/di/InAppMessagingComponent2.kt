/*
 * Defines the injection contract for in-app messaging. The Builder collects a Context, a ZTracker
 * and an optional BridgeInfo before build() is called. The resulting component then fills
 * dependencies into the dialog fragment, the managers and the ReplayControlState type.
 */
package app.inappmessaging.di

import android.content.Context
import com.lanvonex.in_app_messaging.manager.InAppMessagingManagerImpl
import com.lanvonex.in_app_messaging.manager.MessageManagerImpl
import com.lanvonex.in_app_messaging.manager.MessageTopicsManagerImpl
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageDialogFragment
import messaging.BridgeInfo
import inappmessaging.TopicSettingsDialogFragment as ReplayControlState
import tracker.ZTracker

interface InAppMessagingComponent2 {
    fun injectFragment(inAppMessageFragment: InAppMessageDialogFragment)
    fun injectManager(viewModel: InAppMessagingManagerImpl)
    fun injectBridge(videoTestBridge: ReplayControlState)
    fun injectHandler(screenHandler: MessageManagerImpl)
    fun injectTopicManager(topicManager: MessageTopicsManagerImpl)

    interface Builder {
        fun setContext(context: Context): Builder
        fun setDependencies(cc: ZTracker): Builder

        // This accepts null, but the module's OkHttp and Retrofit providers need a non-null
        // BridgeInfo.
        fun setBridgeInfo(effectiveBridgeInfo: BridgeInfo?): Builder
        fun build(): InAppMessagingComponent2
    }
}
