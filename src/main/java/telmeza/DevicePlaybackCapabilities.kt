/*
 * Holds a device's playback limits with cast-side equivalents; the two private fields are
 * unreadable outside yet still count in equals and copy.
 */
package telmeza

import java.util.UUID

data class DevicePlaybackCapabilities(
        val maxPlayableQuality: StreamQuality,
        val streamTypes: Set<StreamFormat>,
        private val subtitlesCodec: String,
        val maxDrmLvl: Map<UUID, String>,
        val hdcp: HdcpLevel?,
        val eac3Supported: Boolean,
        private val castStreamType: StreamFormat?,
        val castMaxDrmLvl: String?,
        val castHdcp: HdcpLevel?)
