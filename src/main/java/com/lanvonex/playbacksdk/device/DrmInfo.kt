/*
 * Holds one DRM scheme's probe results; the security check is textual, so "L1" and "3000" pass
 * while "L3" fails.
 */
package com.lanvonex.playbacksdk.device

import telmeza.HdcpLevel
import java.util.UUID

class DrmInfo(
    private val uuid: UUID,
    private val description: String,
    val securityLevel: String,
    private val maxHdcpLevelSupported: HdcpLevel,
    private val version: String,
    val connectedHdcpLevel: HdcpLevel,
) {
    fun hasHighSecurityLevel(): Boolean = securityLevel.contains("1") || securityLevel.contains("3000")
}
