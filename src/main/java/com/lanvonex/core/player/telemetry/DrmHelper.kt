package com.lanvonex.core.player.telemetry

import android.media.MediaDrm
import androidx.media3.exoplayer.dash.manifest.Period

/**
 * Reads the DRM name of a MediaDrm and the representations of a DASH period for telemetry.
 */
object DrmHelper {

    fun getDrmName(drm: MediaDrm): String? = drm.getPropertyString(MediaDrm.PROPERTY_VENDOR)

    /**
     * One entry per representation: "<mime type>;<bitrate>;<width>x<height>".
     */
    fun getPeriodInfo(period: Period): Array<String> =
        period.adaptationSets.flatMap { adaptationSet ->
            adaptationSet.representations.map { representation ->
                val format = representation.format
                "${format.sampleMimeType ?: format.containerMimeType};${format.bitrate};${format.width}x${format.height}"
            }
        }.toTypedArray()
}
