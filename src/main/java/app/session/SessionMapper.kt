/*
 * Copies a SessionDto's session and account fields one to one into EvsaNoInfo, with two
 * exceptions. A missing session aborts the mapping, and the replay availability string becomes an
 * enum.
 */
package app.session

import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import dto.SessionDto

/**
 * Turns the session ZAPI answered into the EvsaNoInfo the app keeps.
 */
class SessionMapper {

    fun map(dto: SessionDto, sessionRenewed: Boolean): EvsaNoInfo {
        // Callers get an exception here rather than a half-filled EvsaNoInfo when the DTO carries
        // no session.
        val session = dto.session ?: throw IllegalStateException("The answer holds no session")
        // Only account and pzuid come from the DTO itself; every other value comes from its
        // session object.
        return EvsaNoInfo(
            isLoggedIn = session.loggedIn,
            powerGuideHash = session.powerGuideHash,
            replayAvailability = if (session.replayAvailability == "available") {
                // Only the exact lowercase string "available" gives AVAILABLE.
                EvsaNoInfo.ZReplayAvailability.AVAILABLE
            } else {
                // "Available", null or any other value all land here.
                EvsaNoInfo.ZReplayAvailability.UNAVAILABLE
            },
            sessionDetails = EvsaNoInfo.SessionDetails(session.sessionStart, session.sessionEnd),
            accountInfo = dto.account,
            pzuid = dto.pzuid,
            publicId = session.publicId,
            brandLogoPath = session.brandLogoPath,
            isTimeshiftSupported = session.timeshiftAvailable,
            isPowerGuide = session.powerGuide,
            highlightsPageId = session.highlightsPageId,
            recordingsPageId = session.recordingsPageId,
            vodPageId = session.vodPageId,
            recordingEnabled = session.recordingEnabled,
            seriesRecordingEnabled = session.seriesRecordingEnabled,
            recordingAllowance = session.recordingAllowance,
            recordingLimit = session.recordingLimit,
            maxRecordings = session.maxRecordings,
            maxPlaylistDuration = session.maxPlaylistDuration,
            consents = session.consents,
            consentIdentifiers = session.consentIdentifiers,
            shopUrl = session.shopUrl,
            imageBaseUrl = session.imageBase,
            logoBaseUrl = session.logoBase,
            isAdsEnabled = session.adsEnabled,
        )
    }
}
