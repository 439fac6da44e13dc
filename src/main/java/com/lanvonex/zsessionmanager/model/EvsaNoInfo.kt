package com.lanvonex.zsessionmanager.model

import app.session.AccountInfo
import com.google.gson.annotations.SerializedName

/**
 * The session the backend gave this app, as it is kept between starts (as JSON). A session that
 * lacks [replayAvailability] or [sessionDetails] counts as broken.
 */
data class EvsaNoInfo(
    @SerializedName("logged_in")
    val isLoggedIn: Boolean,
    @SerializedName("power_guide_hash")
    val powerGuideHash: String?,
    @SerializedName("replay_availability")
    val replayAvailability: ZReplayAvailability?,
    @SerializedName("session_details")
    val sessionDetails: SessionDetails?,
    @SerializedName("account")
    val accountInfo: AccountInfo?,
    @SerializedName("pzuid")
    val pzuid: String?,
    @SerializedName("public_id")
    val publicId: String?,
    @SerializedName("brand_logo_path")
    private val brandLogoPath: String?,
    @SerializedName("timeshift_supported")
    val isTimeshiftSupported: Boolean,
    @SerializedName("power_guide")
    val isPowerGuide: Boolean,
    @SerializedName("highlights_page_id")
    val highlightsPageId: String?,
    @SerializedName("recordings_page_id")
    val recordingsPageId: String?,
    @SerializedName("vod_page_id")
    val vodPageId: String?,
    @SerializedName("recording_enabled")
    private val recordingEnabled: Boolean,
    @SerializedName("series_recording_enabled")
    private val seriesRecordingEnabled: Boolean,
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
    // What the trackers report about the session; absent from older sessions.
    @SerializedName("profile_id")
    val profileId: String? = null,
    @SerializedName("ads_enabled")
    val isAdsEnabled: Boolean = false,
    @SerializedName("country_code")
    val countryCode: String? = null,
    @SerializedName("slot_count")
    val slotCount: Int? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("premium")
    val isPremium: Boolean = false,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("account_id")
    val accountId: String? = null,
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("image_base")
    val imageBaseUrl: String? = null,
    @SerializedName("logo_base")
    val logoBaseUrl: String? = null,
) {
    /** Whether replay (catch-up TV) is part of the session. */
    enum class ZReplayAvailability {
        @SerializedName("available")
        AVAILABLE,
        @SerializedName("unavailable")
        UNAVAILABLE
    }

    /** The time the session is valid in, epoch milliseconds; null where the backend gave none. */
    data class SessionDetails(
        @SerializedName("start")
        val startInMillis: Long?,
        @SerializedName("end")
        val endInMillis: Long?
    )

    /** The power guide hash, which the guide, hub, search and logo URLs of this session carry. */
    val pgHash: String? get() = powerGuideHash
    val powerId: String? get() = powerGuideHash
    val sessionNumber: String? get() = powerGuideHash
    val sessionId: String? get() = powerGuideHash
    val sessionToken: String? get() = powerGuideHash

    val isAuthenticated: Boolean get() = isLoggedIn

    fun replayAvailability(): ZReplayAvailability? = replayAvailability

    fun getBrandLogoPath(): String? = brandLogoPath

    fun isRecordingEnabled(): Boolean = recordingEnabled

    fun isSeriesRecordingEnabled(): Boolean = seriesRecordingEnabled

    val isRecordingAvailable: Boolean get() = recordingEnabled

    val sessionStartInMillis: Long? get() = sessionDetails?.startInMillis

    val sessionEndInMillis: Long? get() = sessionDetails?.endInMillis

    /** A session nobody is logged in to. */
    val isGuest: Boolean get() = !isLoggedIn

    /** The session has not ended yet; a session without an end stays active. */
    val isActive: Boolean
        get() = sessionEndInMillis?.let { it > System.currentTimeMillis() } ?: true

    /** An ended session has to be fetched again. */
    fun shouldRefresh(): Boolean = !isActive
}
