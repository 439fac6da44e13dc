/*
 * Represents one stored offline recording in the domain layer: identifiers, the scheduled window,
 * the completion time, the LpvrInfo details, an optional worker UUID, the stream type, padding,
 * seeking permission, playback position and an optional license id. The nested
 * OfflineMetadataMapper builds it from an OfflineMetadataEntity and regroups the entity's separate
 * padding columns into one LpvrPaddingInfo. equals, hashCode and toString are written by hand, and
 * hashCode and toString read licenseId by its bytes.
 */
package com.lanvonex.core.lpvr.offline.metadata

import com.lanvonex.core.model.StreamType
import com.lanvonex.lpvr.offline.model.LpvrPaddingInfo
import java.util.UUID

class OfflineMetadata(
    val id: Long,
    val remoteRecordingId: Long,
    val showId: Long,
    val cid: String,
    val scheduledStartMs: Long,
    val scheduledEndMs: Long,
    val completedAtMs: Long?,
    val lpvrInfo: LpvrInfo,
    val workerId: UUID?,
    val streamType: StreamType,
    val lpvrPaddingInfo: LpvrPaddingInfo,
    val forwardSeekingAllowed: Boolean,
    val positionMs: Long,
    val licenseId: ByteArray?,
) {

    /**
     * Checks identity first, then each field in turn, and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineMetadata) return false

        if (id != other.id) return false
        if (remoteRecordingId != other.remoteRecordingId) return false
        if (showId != other.showId) return false
        if (cid != other.cid) return false
        if (scheduledStartMs != other.scheduledStartMs) return false
        if (scheduledEndMs != other.scheduledEndMs) return false
        if (completedAtMs != other.completedAtMs) return false
        if (lpvrInfo != other.lpvrInfo) return false
        if (workerId != other.workerId) return false
        if (streamType != other.streamType) return false
        if (lpvrPaddingInfo != other.lpvrPaddingInfo) return false
        if (forwardSeekingAllowed != other.forwardSeekingAllowed) return false
        if (positionMs != other.positionMs) return false
        if (licenseId != other.licenseId) return false

        return true
    }

    /**
     * A null completedAtMs, workerId or licenseId contributes 0, and licenseId is hashed by
     * content through contentHashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + remoteRecordingId.hashCode()
        result = 31 * result + showId.hashCode()
        result = 31 * result + cid.hashCode()
        result = 31 * result + scheduledStartMs.hashCode()
        result = 31 * result + scheduledEndMs.hashCode()
        result = 31 * result + (completedAtMs?.hashCode() ?: 0)
        result = 31 * result + (lpvrInfo.hashCode())
        result = 31 * result + (workerId?.hashCode() ?: 0)
        result = 31 * result + streamType.hashCode()
        result = 31 * result + lpvrPaddingInfo.hashCode()
        result = 31 * result + (if (forwardSeekingAllowed) 1 else 0)
        result = 31 * result + positionMs.hashCode()
        result = 31 * result + (licenseId?.contentHashCode() ?: 0)
        return result
    }

    /**
     * licenseId is printed as its byte values through contentToString, or as null when absent, and
     * the forward-seeking flag is labelled isForwardSeekingAllowed.
     */
    override fun toString(): String {
        return "OfflineMetadata(id=$id, remoteRecordingId=$remoteRecordingId, showId=$showId, cid=$cid, " +
            "scheduledStartMs=$scheduledStartMs, scheduledEndMs=$scheduledEndMs, completedAtMs=$completedAtMs, " +
            "lpvrInfo=$lpvrInfo, workerId=$workerId, streamType=$streamType, lpvrPaddingInfo=$lpvrPaddingInfo, " +
            "isForwardSeekingAllowed=$forwardSeekingAllowed, positionMs=$positionMs, licenseId=${licenseId.contentToString()})"
    }

    class OfflineMetadataMapper {
        /**
         * run makes the entity the receiver, so each bare name on the right side of an argument
         * reads the entity's property; the mapper keeps no state of its own.
         */
        fun map(offlineMetadataEntity: OfflineMetadataEntity) = offlineMetadataEntity.run {
            // prePaddingInSec and postPaddingInSec become preInSec and postInSec of a new
            // LpvrPaddingInfo, isForwardSeekingAllowed feeds forwardSeekingAllowed, and the other
            // fields copy across unchanged.
            OfflineMetadata(
                id = id,
                remoteRecordingId = remoteRecordingId,
                showId = showId,
                cid = cid,
                scheduledStartMs = scheduledStartMs,
                scheduledEndMs = scheduledEndMs,
                completedAtMs = completedAtMs,
                lpvrInfo = lpvrInfo,
                workerId = workerId,
                streamType = streamType,
                lpvrPaddingInfo = LpvrPaddingInfo(
                    preInSec = prePaddingInSec,
                    postInSec = postPaddingInSec,
                ),
                forwardSeekingAllowed = isForwardSeekingAllowed,
                positionMs = positionMs,
                licenseId = licenseId
            )
        }
    }
}
