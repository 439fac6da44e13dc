package com.lanvonex.core.model.watchintent

import android.os.Parcelable
import com.lanvonex.core.tracking.Tracking

/**
 * What the user asked to watch, before it is validated and turned into a [WatchIntent] by
 * [WatchIntentFactory]. skipConfirmation skips the "leave replay/timeshift?" dialog;
 * enforceClearStream asks for a stream without DRM. Neither is parcelled.
 */
sealed class WatchIntentParams(open val trackingObject: Tracking.TrackingObject?) : Parcelable {
    var skipConfirmation: Boolean = false
    var enforceClearStream: Boolean = false
}
