/*
 * Counts recordings in use; a null max means no limit.
 */
package com.lanvonex.core.component.recording.recordingnumber

data class RecordingSize(val inUse: Int, val max: Int?)
