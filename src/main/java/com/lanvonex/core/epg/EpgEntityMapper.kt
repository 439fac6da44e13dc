/*
 * Converts in both directions between ProgramInfo objects and EpgEntity rows, either one at a time
 * or a whole list at once. Both constructors are called with positional arguments, so the argument
 * order must match each constructor's parameter order exactly.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ChannelProgramList
import com.lanvonex.core.model.CreditsInfoJson
import com.lanvonex.core.model.ProgramInfo
import app.media.differenceMillis

class EpgEntityMapper {

    /**
     * Every entity in the list gets the same channel id, because programs are only mapped within
     * their channel's list.
     */
    private fun mapProgramInfos(list: List<ProgramInfo>, cid: String): List<EpgEntity> = list.map { toEntity(it, cid) }

    fun toEntity(programInfo: ProgramInfo, cid: String): EpgEntity {
        // The entity id joins the show id and the channel, so show 42 on channel "ard" gives
        // "42:ard". The same show on two channels therefore gets two distinct ids.
        // hideUnlessRecording and continueWatching are read through calls, not fields.
        return EpgEntity(
            "${programInfo.id}:$cid",
            programInfo.id,
            programInfo.title,
            programInfo.episodeTitle,
            cid,
            programInfo.categoryList,
            programInfo.categoryIds,
            programInfo.startInMillis,
            programInfo.endInMillis,
            programInfo.description,
            programInfo.productionYear,
            programInfo.productionCountryCode,
            programInfo.creditsJsonString,
            programInfo.isBlackout,
            programInfo.imageToken,
            programInfo.genresList,
            programInfo.isSeriesRecordingEligible,
            programInfo.isRecordingEligible,
            programInfo.seriesId,
            programInfo.fsk,
            programInfo.episode,
            programInfo.season,
            programInfo.hideUnlessRecording(),
            programInfo.continueWatching(),
            programInfo.cast,
            programInfo.crew,
            programInfo.replayUntilInMillis,
            programInfo.recordingUntilInMillis,
            programInfo.isYouthProtectionRequired,
            programInfo.connectedContents
        )
    }

    fun toEntities(channelProgramList: ChannelProgramList): List<EpgEntity> =
        mapProgramInfos(channelProgramList.programInfoList, channelProgramList.cid)

    fun toProgramInfo(epgEntity: EpgEntity): ProgramInfo {
        // The stored credits string is wrapped back into CreditsInfoJson. The duration is not
        // stored; it is recomputed from start and end with differenceMillis.
        return ProgramInfo(
            epgEntity.showId,
            epgEntity.title,
            epgEntity.episodeTitle,
            epgEntity.startInMillis,
            epgEntity.endInMillis,
            epgEntity.cid,
            epgEntity.categoryList,
            epgEntity.categoryIds,
            epgEntity.blackout,
            epgEntity.description,
            epgEntity.imageToken,
            epgEntity.productionYear,
            epgEntity.productionCountryCode,
            CreditsInfoJson(epgEntity.creditsJsonString),
            epgEntity.genresList,
            epgEntity.seriesId,
            epgEntity.seriesRecordingEligible,
            epgEntity.recordingEligible,
            epgEntity.fsk,
            epgEntity.episode,
            epgEntity.season,
            epgEntity.hideUnlessRecording,
            epgEntity.continueWatching,
            differenceMillis(epgEntity.startInMillis, epgEntity.endInMillis),
            epgEntity.cast,
            epgEntity.crew,
            epgEntity.replayUntilInMillis,
            epgEntity.recordingUntilInMillis,
            epgEntity.youthProtectionRequired,
            epgEntity.connectedContents
        )
    }

    /**
     * Order is preserved, and an empty list maps to an empty list.
     */
    fun toProgramInfos(epgEntityList: List<EpgEntity>): List<ProgramInfo> = epgEntityList.map { toProgramInfo(it) }
}
