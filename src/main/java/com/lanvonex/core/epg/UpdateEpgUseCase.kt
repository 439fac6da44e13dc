/*
 * Runs one EPG refresh and returns a WorkManager Result. It first requires a session that is
 * logged in and has a token. It then fetches the EPG for the requested range, optionally
 * broadcasts the raw guide JSON, and writes the channel programs to the database.
 */
package com.lanvonex.core.epg

import android.content.Intent
import androidx.work.ListenableWorker.Result
import app.platform.BroadcastSender
import com.lanvonex.core.service.response.EpgDataContainer
import app.evsano.EvsaNoManager

class UpdateEpgUseCase(
    private val evsaNoManager: EvsaNoManager,
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val dbEpgDataSource: DbEpgDataSource,
    private val localBroadcastManagerProvider: BroadcastSender
) {
    data class Params(
        val startInSeconds: Long,
        val endInSeconds: Long,
        val sendUpdateBroadcast: Boolean,
        val resetJson: Boolean
    )

    /**
     * Any missing session, logged-out state or null token returns failure before any request. Any
     * Throwable from fetching, broadcasting or saving also becomes failure.
     */
    suspend fun execute(params: Params): Result {
        val sessionInfo = evsaNoManager.getSessionInfo() ?: return Result.failure()
        if (!sessionInfo.isLoggedIn) return Result.failure()
        val sessionToken = sessionInfo.sessionToken ?: return Result.failure()

        return try {
            // make request
            val data = zapiEpgDataSource.getEpg(
                sessionToken,
                params.startInSeconds,
                params.endInSeconds
            )

            // The broadcast is sent before the database write, so receivers can get the JSON even
            // if saving then fails.
            if (params.sendUpdateBroadcast) {
                broadcastPowerGuide(params, data)
            }

            if (data.channelPrograms.isNotEmpty()) {
                // The data's own start and end seconds define the replaced range, not the params.
                // The Boolean result is ignored, so success does not depend on whether any rows
                // were replaced.
                dbEpgDataSource.updateShowsInRange(data.startInSeconds, data.endInSeconds, data.channelPrograms)
            }
            Result.success()
        } catch (error: Throwable) {
            Result.failure()
        }
    }

    /**
     * The broadcast carries the requested range and resetJson flag from params together with the
     * fetched JSON, packed in an EpgDataContainer extra.
     */
    private fun broadcastPowerGuide(params: Params, powerGuide: PowerGuideData) {
        localBroadcastManagerProvider.send(Intent().apply {
            action = "com.lanvonex.player.service.event.POWER_GUIDE_JSON"
            putExtra(
                "com.lanvonex.player.service.extra.POWER_GUIDE_JSON",
                EpgDataContainer(
                    params.startInSeconds,
                    params.endInSeconds,
                    params.resetJson,
                    powerGuide.powerGuideJson
                )
            )
        })
    }
}
