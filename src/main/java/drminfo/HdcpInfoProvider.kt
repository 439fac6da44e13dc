/*
 * Wraps MediaDrm calls that report HDCP capability and DRM properties.
 */
package drminfo

import android.media.MediaDrm
import telmeza.HdcpLevel

/**
 * Reads the HDCP levels and the properties of a MediaDrm session.
 */
object HdcpInfoProvider {

    /**
     * Both the maximum and the connected level pass MediaDrm's raw int through HdcpLevel.fromInt.
     */
    fun getMaxHdcpLevel(mediaDrm: MediaDrm): HdcpLevel = HdcpLevel.fromInt(mediaDrm.maxHdcpLevel)

    fun getConnectedHdcpLevel(mediaDrm: MediaDrm): HdcpLevel = HdcpLevel.fromInt(mediaDrm.connectedHdcpLevel)

    fun getDescription(mediaDrm: MediaDrm): String? = mediaDrm.getPropertyString(MediaDrm.PROPERTY_DESCRIPTION)

    fun getSecurityLevel(mediaDrm: MediaDrm): String = mediaDrm.getPropertyString("securityLevel")

    fun getVersion(mediaDrm: MediaDrm): String = mediaDrm.getPropertyString(MediaDrm.PROPERTY_VERSION)
}
