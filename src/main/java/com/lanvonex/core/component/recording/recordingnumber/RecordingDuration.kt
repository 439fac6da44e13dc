/*
 * Holds used and maximum recording time as Joda durations.
 */
package com.lanvonex.core.component.recording.recordingnumber

import org.joda.time.Duration

data class RecordingDuration(val inUse: Duration, val max: Duration)
