/*
 * Models HDCP levels and converts them between integer codes, level-name strings and MediaDrm
 * constants; each level also carries a type and a label string.
 */
package telmeza

import android.annotation.SuppressLint
import android.media.MediaDrm

enum class HdcpLevel private constructor(private val version: String, val type: String, val label: String) {
    HDCP_NONE("", "unprotected", "none"),
    HDCP_LEVEL_UNKNOWN("", "", "unknown"),
    HDCP_NO_DIGITAL_OUTPUT("", "", "no_digital_output"),
    HDCP_V1("1", "0", "1"),
    HDCP_V2("2", "0", "2"),
    HDCP_V2_1("2.1", "0", "2.1"),
    HDCP_V2_2("2.2", "1", "2.2"),
    HDCP_V2_3("2.3", "1", "2.3");


    companion object {

        /**
         * Unlisted codes fall back to unknown: 4 gives HDCP_V2_1, 7 gives HDCP_LEVEL_UNKNOWN, and
         * only Integer.MAX_VALUE gives HDCP_NO_DIGITAL_OUTPUT.
         */
        fun fromInt(i: Int): HdcpLevel {
            return when (i) {
                0 -> HDCP_LEVEL_UNKNOWN
                1 -> HDCP_NONE
                2 -> HDCP_V1
                3 -> HDCP_V2
                4 -> HDCP_V2_1
                5 -> HDCP_V2_2
                6 -> HDCP_V2_3
                Integer.MAX_VALUE -> HDCP_NO_DIGITAL_OUTPUT
                else -> HDCP_LEVEL_UNKNOWN
            }
        }

        /**
         * Exact, case-sensitive match, so "HDCP-2.2" gives HDCP_V2_2 but "hdcp-2.2" gives unknown;
         * no name maps to HDCP_NONE or HDCP_NO_DIGITAL_OUTPUT.
         */
        fun fromHdcpLevelName(maxHdcpLevel: String): HdcpLevel {
            return when (maxHdcpLevel) {
                "HDCP-1" -> HdcpLevel.HDCP_V1
                "HDCP-2" -> HdcpLevel.HDCP_V2
                "HDCP-2.1" -> HdcpLevel.HDCP_V2_1
                "HDCP-2.2" -> HdcpLevel.HDCP_V2_2
                "HDCP-2.3" -> HdcpLevel.HDCP_V2_3
                else -> HdcpLevel.HDCP_LEVEL_UNKNOWN
            }
        }

        @SuppressLint("InlinedApi")
        fun toLevel(hdcpProtection: HdcpLevel): Int {
            // No else branch: the when is exhaustive over the enum, so a new constant fails to
            // compile until it is mapped here.
            return when (hdcpProtection) {
                HDCP_NONE -> MediaDrm.HDCP_NONE
                HDCP_LEVEL_UNKNOWN -> MediaDrm.HDCP_LEVEL_UNKNOWN
                HDCP_NO_DIGITAL_OUTPUT -> MediaDrm.HDCP_NO_DIGITAL_OUTPUT
                HDCP_V1 -> MediaDrm.HDCP_V1
                HDCP_V2 -> MediaDrm.HDCP_V2
                HDCP_V2_1 -> MediaDrm.HDCP_V2_1
                HDCP_V2_2 -> MediaDrm.HDCP_V2_2
                HDCP_V2_3 -> MediaDrm.HDCP_V2_3
            }
        }
    }
}
