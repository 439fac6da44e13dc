/*
 * Each tracker call starts a coroutine on a scope the instance owns, so the caller returns at
 * once. The three use cases are lateinit fields, filled in init by the current component's
 * injectHandler when a component is set up.
 */
package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.usecase.TrackMessageActionUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageDismissUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageViewUseCase
import common.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sends each interaction in the background; a failed report is logged and not retried.
 */
class MessageManagerImpl(dispatcher: CoroutineDispatcher) : InAppMessageActionTracker {

    @Inject
    lateinit var viewUseCase: TrackMessageViewUseCase

    @Inject
    lateinit var actionUseCase: TrackMessageActionUseCase

    @Inject
    lateinit var dismissUseCase: TrackMessageDismissUseCase

    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later reports still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    init {
        // With no component set up, nothing is injected. The first track call then throws
        // UninitializedPropertyAccessException inside the launched block, where send catches and
        // logs it.
        InAppMessagingManager.getComponent()?.injectHandler(this)
    }

    override fun trackImpression(messageId: String) = send("view") { viewUseCase.execute(messageId) }

    override fun trackClick(messageId: String) = send("action") { actionUseCase.execute(messageId) }

    override fun trackDismiss(messageId: String) = send("dismiss") { dismissUseCase.execute(messageId) }

    /**
     * interaction only labels the log line; block's result is ignored.
     */
    private fun send(interaction: String, block: suspend () -> Any) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                Logger.e(TAG, "Couldn't report the $interaction of an in-app message", e)
            }
        }
    }

    private companion object {
        const val TAG = "MessageManagerImpl"
    }
}
