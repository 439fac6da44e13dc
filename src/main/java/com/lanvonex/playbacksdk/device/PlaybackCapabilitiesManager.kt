/*
 * Combines DRM, E-AC-3, HEVC UHD and display checks into a DevicePlaybackCapabilities snapshot.
 * The UHD and display flags are fixed at construction, while DRM data comes from DrmCapabilities,
 * refreshed in the background at startup, after HDMI plug-in events debounced by 500 ms, and
 * whenever a snapshot sees no usable HDCP level. buildCapabilities only reads what the last
 * finished detection published, so an early call can report no DRM.
 */
package com.lanvonex.playbacksdk.device

import android.content.Context
import androidx.media3.common.C
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import telmeza.DevicePlaybackCapabilities
import telmeza.HdcpLevel
import telmeza.StreamFormat
import telmeza.StreamQuality
import java.util.UUID

class PlaybackCapabilitiesManager(
    private val drmCapabilities: DrmCapabilities,
    private val dolbyCapabilities: DolbyCapabilities,
    uhdCapabilities: UhdCapabilities,
    deviceInformation: ControlMode,
    hdmiConnectionStatusReceiver: HdmiConnectionStatusReceiver,
) {

    constructor(context: Context) : this(
        drmCapabilities = DrmCapabilities(context),
        dolbyCapabilities = DolbyCapabilities(context),
        uhdCapabilities = UhdCapabilities(),
        deviceInformation = ControlMode(context),
        hdmiConnectionStatusReceiver = HdmiConnectionStatusReceiver(context),
    )

    private val hevcUhdSupported: Boolean = uhdCapabilities.isUhdSupported()
    private val displayUhdCapable: Boolean = deviceInformation.isUhdDisplay()
    /**
     * A fresh Any() differs from the previous value, so every HDMI callback emits; the initial
     * value also passes the debounce and triggers one more refresh about 500 ms after
     * construction.
     */
    private val hdmiState: MutableStateFlow<Any> = MutableStateFlow(Any())
    private val hdmiConnectedFlowCollector: Job =
        hdmiState.debounce(500).onEach { drmCapabilities.refreshAsync() }.launchIn(CoroutineScope(Dispatchers.Main))

    init {
        drmCapabilities.refreshAsync()
        hdmiConnectionStatusReceiver.setCallback {
            hdmiState.value = Any()
        }
    }

    fun buildCapabilities(): DevicePlaybackCapabilities {
        val hasUsableDrm = drmCapabilities.hasUsableDrm()
        val wDrm = drmCapabilities.widevineInfo
        val connectedHdcpLevel = wDrm?.connectedHdcpLevel ?: HdcpLevel.HDCP_LEVEL_UNKNOWN
        // Example: a UHD display with usable DRM but no HEVC decoder for 2160 lines gets FHD;
        // without a UHD display, DRM alone still gives FHD.
        val maxPlayableStreamQuality = when {
            displayUhdCapable && hasUsableDrm && hevcUhdSupported -> StreamQuality.UHD
            displayUhdCapable -> StreamQuality.FHD
            hasUsableDrm -> StreamQuality.FHD
            else -> StreamQuality.SD
        }
        val streamFormats = mutableSetOf(StreamFormat.DASH).apply {
            if (drmCapabilities.playReadyInfo != null) add(StreamFormat.DASH_PLAYREADY)
            if (drmCapabilities.widevineInfo != null) add(StreamFormat.DASH_WIDEVINE)
        }
        // Both UUID keys are always present, with an empty string when that scheme was not
        // detected.
        val drmSecurityLevels = mutableMapOf<UUID, String>().apply {
            drmCapabilities.widevineInfo.let {
                put(C.WIDEVINE_UUID, it?.securityLevel ?: "")
            }
            drmCapabilities.playReadyInfo.let {
                put(C.PLAYREADY_UUID, it?.securityLevel ?: "")
            }
        }
        val supportsDolbyAudio = dolbyCapabilities.supportsDolbyAudio()
        // A missing or no-HDCP reading schedules another detection, whose result only later
        // snapshots see.
        if (connectedHdcpLevel == HdcpLevel.HDCP_LEVEL_UNKNOWN || connectedHdcpLevel == HdcpLevel.HDCP_NONE) {
            drmCapabilities.refreshAsync()
        }
        return DevicePlaybackCapabilities(
            maxPlayableQuality = maxPlayableStreamQuality,
            streamTypes = streamFormats,
            subtitlesCodec = "ttml",
            maxDrmLvl = drmSecurityLevels,
            hdcp = connectedHdcpLevel,
            eac3Supported = supportsDolbyAudio,
            castStreamType = StreamFormat.DASH_WIDEVINE,
            castMaxDrmLvl = "L3",
            castHdcp = HdcpLevel.HDCP_V2_2
        )
    }
}
