/*
 * Wraps the possibly null recording info that RecordingDownloadStatusResolver.getStatus reads.
 */
package com.lanvonex.core.lpvr.localrecording

import localrecording.ProgramRecordingInfo

data class Param(val localRecording: ProgramRecordingInfo?)
