package com.lanvonex.core.component.channel

import androidx.work.ListenableWorker.Result
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.service.retrofit.ZapiService2
import app.evsano.EvsaNoManager

/** Handler for provide the functionality of update the channel & channel group in the local storage. */
class ChannelSyncHandler constructor(
    private val channelProviderWrapper: ChannelProviderWrapper,
    private val zapiInterface: ZapiService2,
    private val evsaNoManager: EvsaNoManager
) {

    /**
     * Updates locally stored channel group.
     *
     * @param powerGuideHash The power guide hash for the request.
     */
    suspend fun execute(powerGuideHash: String?): Result {
        // Falls back to the session's hash; no hash is used unless the session allows it.
        val pgHash: String? = (powerGuideHash ?: evsaNoManager.getSessionInfo()?.powerGuideHash)
            ?.takeIf { evsaNoManager.getSessionInfo()?.isLoggedIn == true }

        // When there is no hash or the user is logged out, this fails without a network call.
        if (pgHash == null) {
            return Result.failure()
        }

        return try {
            // Any error from the fetch or the save maps to failure; a failed fetch stores nothing.
            val channelGroupList: List<ChannelGroup> = zapiInterface.getChannels(pgHash).channelGroupList
            channelProviderWrapper.saveChannelGroups(channelGroupList)

            Result.success()
        } catch (t: Throwable) {
            Result.failure()
        }
    }
}
