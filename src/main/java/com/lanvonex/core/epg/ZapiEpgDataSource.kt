/*
 * Fetches guide windows and program details through ZapiEpgInterface and maps each response into
 * ChannelProgramList or ProgramInfo models. The guide calls also serialize the response back to
 * JSON with Gson and bundle it into PowerGuideData. getEpg takes the pgHash from its caller. The
 * Single-based methods read it from the session held by evsaNoManager and fail early with
 * Single.error when it is null or empty.
 */
package com.lanvonex.core.epg

import io.reactivex.Single
import com.google.gson.Gson
import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.service.response.PowerGuideResponse
import org.joda.time.Instant
import app.evsano.EvsaNoManager

class ZapiEpgDataSource(
    private val zapiEpgInterface: ZapiEpgInterface,
    private val evsaNoManager: EvsaNoManager,
    private val gson: Gson
) {

    /**
     * Gets the tv guide.
     *
     * @param pgHash          the power guide hash
     * @param startInSeconds  the start in seconds
     * @param endInSeconds    the end in seconds
     * @return the tv guide together with its raw json
     */
    suspend fun getEpg(pgHash: String, startInSeconds: Long, endInSeconds: Long): PowerGuideData {
        // This is a suspending call, so network or parsing exceptions propagate straight to the
        // caller.
        val powerGuide = zapiEpgInterface.getPowerGuide(pgHash, startInSeconds, endInSeconds)
        val channelProgramLists = mapChannelPrograms(powerGuide)
        // The JSON is produced by re-serializing the parsed response object, so it reflects Gson's
        // view of PowerGuideResponse rather than the exact server body.
        val json = gson.toJson(powerGuide)
        return PowerGuideData(startInSeconds, endInSeconds, channelProgramLists, json)
    }

    fun getNowChannelEpg(cid: String): Single<PowerGuideData> {
        val pgHash = evsaNoManager.getSessionInfo()?.pgHash
        if (pgHash.isNullOrEmpty()) {
            return Single.error(Exception("no pgHash available"))
        }
        // Both bounds are taken from the same current instant
        val now = Instant.now()
        // Integer division truncates to whole seconds, so 1,700,000,123,456 ms becomes
        // 1,700,000,123 s.
        val startInSeconds = now.millis / 1000
        val endInSeconds = now.millis / 1000
        // The literal "True" is sent as the with_description query value, and cid goes into the
        // cids query.
        return zapiEpgInterface.getPowerGuideSingle(
            pgHash,
            startInSeconds,
            endInSeconds,
            "True",
            cid
        ).map { powerGuideResponse ->
            val channelProgramLists = mapChannelPrograms(powerGuideResponse)
            val json = gson.toJson(powerGuideResponse)
            PowerGuideData(startInSeconds, endInSeconds, channelProgramLists, json)
        }
    }

    fun getProgramDetails(showId: Long): Single<ProgramInfo> {
        // Zero and negative ids are rejected before any session lookup or network call.
        if (showId <= 0) return Single.error(Exception("invalid showId"))
        return getPowerDetails(listOf(showId)).flatMap { programInfos ->
            if (programInfos.isNotEmpty()) {
                Single.just(programInfos.first())
            } else {
                // An empty result becomes the INVALID_PROGRAM_INFO sentinel instead of an error,
                // so callers must compare against that sentinel to detect a missing show.
                Single.just(PowerGuide.INVALID_PROGRAM_INFO)
            }
        }
    }

    fun getPowerDetails(programIds: List<Long>): Single<List<ProgramInfo>> {
        if (programIds.isEmpty()) return Single.error(Exception("programIds are empty"))
        val pgHash = evsaNoManager.getSessionInfo()?.pgHash
        if (pgHash.isNullOrEmpty()) {
            return Single.error(Exception("no pgHash available"))
        }
        // The ids are joined with commas, so [1, 2, 3] is sent as "1,2,3".
        return zapiEpgInterface.getPowerDetailsSingle(pgHash, programIds.joinToString(",")).map { response ->
            response.programInfoList.map {
                it.toProgramInfo()
            }
        }
    }

    /**
     * Channel order and program order from the response are kept.
     */
    private fun mapChannelPrograms(powerGuide: PowerGuideResponse): List<ChannelProgramList> = powerGuide.channelProgramList.map { response ->
        val programInfos = response.programs.map { it.toProgramInfo() }
        ChannelProgramList(response.cid, programInfos)
    }
}
