/*
 * Probes Widevine and PlayReady through MediaDrm on a single background thread and publishes the
 * results as two nullable properties that callers poll. refreshAsync queues a detection; each run
 * reads HDCP levels through Widevine, reconciles them with the level stored in private shared
 * preferences by the previous run, then builds one DrmInfo per supported scheme. Until the first
 * run finishes, both properties are null and hasUsableDrm returns false.
 */
package com.lanvonex.playbacksdk.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaDrm
import androidx.media3.common.C
import drminfo.HdcpInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import telmeza.HdcpLevel
import java.util.concurrent.Executors

class DrmCapabilities(context: Context) {

    /**
     * One thread runs detections, so queued refreshes execute one after another rather than
     * concurrently.
     */
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * Null when Widevine is unsupported, when probing threw, or before any detection has
     * completed.
     */
    var widevineInfo: DrmInfo? = null
        private set

    var playReadyInfo: DrmInfo? = null
        private set

    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        "${context.packageName}_drm_preferences", Context.MODE_PRIVATE
    )

    /**
     * True if either scheme reports a high security level; a missing scheme counts as false.
     */
    fun hasUsableDrm(): Boolean =
        widevineInfo?.hasHighSecurityLevel() == true || playReadyInfo?.hasHighSecurityLevel() == true

    fun refreshAsync() {
        scope.launch { detectDrm() }
    }

    @SuppressLint("InlinedApi")
    private fun detectDrm() {
        // Every level starts unknown, so a failure inside the first try leaves the rest at
        // unknown; the stored level is read only after both MediaDrm queries succeed.
        var maxHdcpLevel = HdcpLevel.HDCP_LEVEL_UNKNOWN
        var connectedHdcpLevel = HdcpLevel.HDCP_LEVEL_UNKNOWN
        var systemReportedHdcpLevel = HdcpLevel.HDCP_LEVEL_UNKNOWN
        try {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            maxHdcpLevel = HdcpInfoProvider.getMaxHdcpLevel(mediaDrm)
            connectedHdcpLevel = HdcpInfoProvider.getConnectedHdcpLevel(mediaDrm)
            mediaDrm.release()
            systemReportedHdcpLevel = try {
                HdcpLevel.fromInt(preferences.getInt(KEY_HDCP_LEVEL, 0))
            } catch (e: Exception) {
                HdcpLevel.HDCP_LEVEL_UNKNOWN
            }
        } catch (e: Exception) {
            // no-op
        }
        // Stores the freshly read connected level whenever it differs from the stored one, so the
        // next run compares against the latest reading even when it is lower.
        if (connectedHdcpLevel != systemReportedHdcpLevel) {
            preferences.edit()
                .putInt(KEY_HDCP_LEVEL, HdcpLevel.toLevel(connectedHdcpLevel))
                .apply()
        }
        // Takes the higher of the stored and current levels: if toLevel gives 3 for stored and 1
        // for connected, the stored level is used for this run.
        val effectiveConnectedHdcp = if (HdcpLevel.toLevel(systemReportedHdcpLevel) > HdcpLevel.toLevel(connectedHdcpLevel)) {
            systemReportedHdcpLevel // keep the previously stored level when it is higher
        } else {
            connectedHdcpLevel
        }
        val wInfo = try {
            val widevineUUID = C.WIDEVINE_UUID
            if (MediaDrm.isCryptoSchemeSupported(widevineUUID)) {
                with(MediaDrm(widevineUUID)) {
                    DrmInfo(
                        uuid = widevineUUID,
                        description = HdcpInfoProvider.getDescription(this).takeUnless { it.isNullOrEmpty() } ?: "Widevine",
                        securityLevel = HdcpInfoProvider.getSecurityLevel(this),
                        maxHdcpLevelSupported = maxHdcpLevel,
                        version = HdcpInfoProvider.getVersion(this),
                        connectedHdcpLevel = effectiveConnectedHdcp,
                    ).also { release() }
                }
            } else null
        } catch (e: Exception) {
            null
        }
        val pRInfo = try {
            val playreadyUUID = C.PLAYREADY_UUID
            if (MediaDrm.isCryptoSchemeSupported(playreadyUUID)) {
                with(MediaDrm(playreadyUUID)) {
                    DrmInfo(
                        uuid = playreadyUUID,
                        description = HdcpInfoProvider.getDescription(this).takeUnless { it.isNullOrEmpty() } ?: "Playready",
                        securityLevel = HdcpInfoProvider.getSecurityLevel(this),
                        maxHdcpLevelSupported = maxHdcpLevel,
                        version = HdcpInfoProvider.getVersion(this),
                        connectedHdcpLevel = effectiveConnectedHdcp,
                    ).also { release() }
                }
            } else null
        } catch (e: Exception) {
            null
        }
        // Both properties are assigned together at the end, replacing earlier results even with
        // null.
        widevineInfo = wInfo
        playReadyInfo = pRInfo
    }

    companion object {
        private const val KEY_HDCP_LEVEL = "previous_run_hdcp_level"
    }
}
