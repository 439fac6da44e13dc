/*
 * Holds the session response that Gson reads from ZAPI, with each field tied to its JSON key by
 * SerializedName. The top level carries the session, the account and the pzuid, each of which may
 * be null. Session holds the flags, page ids, recording limits, consents and URLs the app reads
 * about the current session.
 */
package dto

import app.session.AccountInfo
import com.google.gson.annotations.SerializedName

/**
 * The session as ZAPI answers it to hello, the logins and logout.
 */
class SessionDto(
    @SerializedName("session")
    val session: Session?,
    @SerializedName("account")
    val account: AccountInfo?,
    @SerializedName("pzuid")
    val pzuid: String?,
) {
    /**
     * Not every parameter has a default, so Kotlin generates no no-argument constructor, and Gson
     * creates the object without calling a constructor. As a result, the defaults for image_base,
     * logo_base and ads_enabled apply only when the object is built in Kotlin code. If a Boolean
     * or Int key is missing from the response, the field comes back as false or 0.
     */
    class Session(
        @SerializedName("loggedin")
        val loggedIn: Boolean,
        @SerializedName("power_guide_hash")
        val powerGuideHash: String?,
        @SerializedName("replay_availability")
        val replayAvailability: String?,
        @SerializedName("session_start")
        val sessionStart: Long?,
        @SerializedName("session_end")
        val sessionEnd: Long?,
        @SerializedName("public_id")
        val publicId: String?,
        @SerializedName("brand_logo_path")
        val brandLogoPath: String?,
        @SerializedName("timeshift_available")
        val timeshiftAvailable: Boolean,
        @SerializedName("power_guide")
        val powerGuide: Boolean,
        @SerializedName("highlights_page_id")
        val highlightsPageId: String?,
        @SerializedName("recordings_page_id")
        val recordingsPageId: String?,
        @SerializedName("vod_page_id")
        val vodPageId: String?,
        @SerializedName("recording_enabled")
        val recordingEnabled: Boolean,
        @SerializedName("series_recording_enabled")
        val seriesRecordingEnabled: Boolean,
        @SerializedName("recording_allowance")
        val recordingAllowance: Int,
        @SerializedName("recording_limit")
        val recordingLimit: Int?,
        @SerializedName("max_recordings")
        val maxRecordings: Int,
        @SerializedName("max_playlist_duration")
        val maxPlaylistDuration: Int?,
        @SerializedName("consents")
        val consents: List<String>?,
        @SerializedName("consent_identifiers")
        val consentIdentifiers: List<String>?,
        @SerializedName("shop_url")
        val shopUrl: String?,
        @SerializedName("image_base")
        val imageBase: String? = null,
        @SerializedName("logo_base")
        val logoBase: String? = null,
        @SerializedName("ads_enabled")
        val adsEnabled: Boolean = false,
    )
}
