/*
 * Holds a downloaded recording as ProgramRecordingInfo that can travel in a Parcel.
 * MetadataFactory builds it from OfflineMetadata. writeToParcel writes the fields in constructor
 * order, and RecordingCreator reads them back in that same order, so the two must change together.
 * equals and hashCode are written by hand because one field is a ByteArray.
 */
package com.lanvonex.core.lpvr.localrecording.data

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.lpvr.offline.metadata.LpvrInfo
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadata
import com.lanvonex.core.model.StreamType
import com.lanvonex.lpvr.offline.model.LpvrPaddingInfo
import localrecording.ProgramRecordingInfo

/**
 * @param remoteRecordingId the id of the recording.
 * @param scheduledStartMs the time the recording was scheduled to start in ms.
 * @param scheduledEndMs the time the recording was scheduled to end in ms.
 */
data class OfflineLocalRecording(
  override val remoteRecordingId: Long,
  override val programId: Long,
  override val cid: String,
  override val scheduledStartMs: Long,
  override val scheduledEndMs: Long,
  val metadataId: Long,
  val lpvrInfo: LpvrInfo,
  val streamType: StreamType,
  val lpvrPaddingInfo: LpvrPaddingInfo,
  val isForwardSeekingAllowed: Boolean,
  val positionMs: Long,
  val licenseId: ByteArray?
) : ProgramRecordingInfo, Parcelable {

  /**
   * Covers only the scheduled span: a start of 1000 and an end of 4600 give 3600. It is negative
   * if the end precedes the start.
   */
  val durationMs: Long get() = (scheduledEndMs - scheduledStartMs)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OfflineLocalRecording) return false

    if (remoteRecordingId != other.remoteRecordingId) return false
    if (programId != other.programId) return false
    if (cid != other.cid) return false
    if (scheduledStartMs != other.scheduledStartMs) return false
    if (scheduledEndMs != other.scheduledEndMs) return false
    if (metadataId != other.metadataId) return false
    if (lpvrInfo != other.lpvrInfo) return false
    if (streamType != other.streamType) return false
    if (lpvrPaddingInfo != other.lpvrPaddingInfo) return false
    if (isForwardSeekingAllowed != other.isForwardSeekingAllowed) return false
    if (positionMs != other.positionMs) return false
    if (licenseId != other.licenseId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = remoteRecordingId.hashCode()
    result = 31 * result + programId.hashCode()
    result = 31 * result + cid.hashCode()
    result = 31 * result + scheduledStartMs.hashCode()
    result = 31 * result + scheduledEndMs.hashCode()
    result = 31 * result + metadataId.hashCode()
    result = 31 * result + lpvrInfo.hashCode()
    result = 31 * result + streamType.hashCode()
    result = 31 * result + lpvrPaddingInfo.hashCode()
    result = 31 * result + (if (isForwardSeekingAllowed) 1 else 0)
    result = 31 * result + positionMs.hashCode()
    result = 31 * result + (licenseId?.contentHashCode() ?: 0)
    return result
  }

  /**
   * No file descriptors are written, so this returns 0.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(remoteRecordingId)
    out.writeLong(programId)
    out.writeString(cid)
    out.writeLong(scheduledStartMs)
    out.writeLong(scheduledEndMs)
    out.writeLong(metadataId)
    // LpvrInfo writes itself inline with no class name, so the creator must read it at the same
    // position through LpvrInfo.CREATOR.
    lpvrInfo.writeToParcel(out, flags)
    // writeParcelable stores the class name, which readParcelable resolves with this class's
    // loader.
    out.writeParcelable(streamType, flags)
    out.writeParcelable(lpvrPaddingInfo, flags)
    // The Boolean is stored as 1 or 0; the reader treats any nonzero value as true.
    out.writeInt(if (isForwardSeekingAllowed) 1 else 0)
    out.writeLong(positionMs)
    // writeByteArray accepts null, and createByteArray returns null for it.
    out.writeByteArray(licenseId)
  }

  class MetadataFactory {
    fun fromMetadata(metadata: OfflineMetadata): OfflineLocalRecording {
      // metadata.showId becomes programId and metadata.id becomes metadataId, the key the status
      // resolver uses to look up the download.
      return OfflineLocalRecording(
        metadata.remoteRecordingId,
        metadata.showId,
        metadata.cid,
        metadata.scheduledStartMs,
        metadata.scheduledEndMs,
        metadata.id,
        metadata.lpvrInfo,
        metadata.streamType,
        metadata.lpvrPaddingInfo,
        metadata.forwardSeekingAllowed,
        metadata.positionMs,
        metadata.licenseId
      )
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<OfflineLocalRecording> = RecordingCreator()
  }

  class RecordingCreator : Parcelable.Creator<OfflineLocalRecording> {
    /**
     * Reads values in exactly the order writeToParcel writes them. The !! calls throw if cid, the
     * stream type or the padding info comes back null.
     */
    override fun createFromParcel(parcel: Parcel) = OfflineLocalRecording(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readLong(),
      parcel.readLong(),
      parcel.readLong(),
      LpvrInfo.CREATOR.createFromParcel(parcel),
      parcel.readParcelable<StreamType>(OfflineLocalRecording::class.java.classLoader)!!,
      parcel.readParcelable<LpvrPaddingInfo>(OfflineLocalRecording::class.java.classLoader)!!,
      parcel.readInt() != 0,
      parcel.readLong(),
      parcel.createByteArray()
    )

    override fun newArray(size: Int): Array<OfflineLocalRecording?> = arrayOfNulls(size)
  }
}
