/*
 * Fetches the user's favourite channel ids from the remote service, stores them through
 * ChannelProviderWrapper, then sends their count in a local broadcast, reporting the outcome as a
 * WorkManager Result.
 */
package com.lanvonex.core.component.channel

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker.Result
import com.lanvonex.core.service.retrofit.ZapiService2

/** Handler for provide the functionality of update the favorites in the local storage. */
class ChannelUpdateHandler(
    private val zapiInterface: ZapiService2,
    private val channelProviderWrapper: ChannelProviderWrapper,
    private val localBroadcastManagerProvider: LocalBroadcastManager
) {

    /** Updates locally stored favorites. */
    suspend fun execute(): Result {
        // Any throwable from the fetch or the save yields failure, and the broadcast is then
        // skipped.
        return try {
            val favChannelIdList: List<String> = zapiInterface.getFavorites().favorites
            channelProviderWrapper.saveFavorites(favChannelIdList)

            val playerIntent = Intent("com.lanvonex.player.service.event.FAVORITES_SET_RESPONSE")
                .putExtra("com.lanvonex.player.service.extra.FAVORITES_COUNT", favChannelIdList.size)

            // Reached only after saveFavorites returns without throwing.
            localBroadcastManagerProvider.sendBroadcast(playerIntent)

            Result.success()
        } catch (t: Throwable) {
            Result.failure()
        }
    }
}
