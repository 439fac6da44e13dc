/*
 * Fetches in-app message content on a background coroutine and passes it to a registered listener
 * only when the cached copy counts as stale. setup stores the listener, initializes the shared
 * InAppMessagingManager state and asks its component to inject the use case and prefs. loadTaldeZo
 * then runs the use case with the provider's action types and either checks staleness or reports
 * the failure message to bridgeTracker. destroy clears the shared component, so any injection
 * after that point is skipped.
 */
package com.lanvonex.in_app_messaging.manager

import android.content.Context
import com.lanvonex.in_app_messaging.data.ActionTypeProvider
import com.lanvonex.in_app_messaging.data.FetchResult
import com.lanvonex.in_app_messaging.data.InAppMessageConfig
import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs
import com.lanvonex.in_app_messaging.data.model.TaldeZoResponse
import com.lanvonex.in_app_messaging.usecase.GetInAppMessageUseCase
import tracker.ZTracker
import tracking.BridgeTracker
import messaging.BridgeInfo
import taldezo.TaldeZoListener
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InAppMessagingManagerImpl(
    private val context: Context,
    private val actionTypeProvider: ActionTypeProvider,
    private val zTracker: ZTracker,
    private val inAppMessageConfig: InAppMessageConfig,
    private val bridgeTracker: BridgeTracker,
    coroutineDispatcher: CoroutineDispatcher
) : InAppMessagingManager {
    private var loadedListener: TaldeZoListener? = null
    private val scope = CoroutineScope(coroutineDispatcher)

    @Inject
    lateinit var getInAppMessageUseCase: GetInAppMessageUseCase

    @Inject
    lateinit var inAppMessagingPrefs: InAppMessagingPrefs

    /**
     * Must run before loadTaldeZo, because the injected use case and prefs stay
     * uninitialized until the component injects this instance.
     */
    override fun setup(
        inAppMessagingBridgeInfo: BridgeInfo,
        onInAppMessageLoadedListener: TaldeZoListener
    ) {
        loadedListener = onInAppMessageLoadedListener

        InAppMessagingManager.initialize(context, inAppMessagingBridgeInfo, zTracker)
        (InAppMessagingManager.getComponent())?.injectManager(this)
    }

    override fun loadTaldeZo() {
        scope.launch {
            when (val result = getInAppMessageUseCase.execute(actionTypeProvider.getActionTypes())) {
                is FetchResult.Success -> {
                    val apiResult = result.response
                    if (isCacheStale(apiResult)) {
                        loadedListener?.onTaldeZoLoaded(apiResult)
                    }
                }

                is FetchResult.Failure -> {
                    // Failures whose exception has no message are not reported anywhere.
                    result.exception.message?.let { bridgeTracker.onError(it) }
                }
            }
        }
    }

    override fun destroy() {
        InAppMessagingManager.setComponent(null)
    }

    /**
     * True when nothing has been recorded yet (stored time 0), when at least the configured number
     * of whole minutes has passed, or when the response itself asks for a refresh. For example,
     * with a 30-minute setting, an elapsed 29 minutes 59 seconds truncates to 29 and returns false
     * unless isRefreshNeeded is true.
     */
    private fun isCacheStale(response: TaldeZoResponse): Boolean {
        val lastFetchTime = inAppMessagingPrefs.getLastShownTime()
        val currentTime = System.currentTimeMillis()
        if (lastFetchTime == 0L) {
            return true
        }
        val diff = currentTime - lastFetchTime
        val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)

        return diffInMinutes >= inAppMessageConfig.getCacheTimeMinutes() || response.isRefreshNeeded()
    }
}
