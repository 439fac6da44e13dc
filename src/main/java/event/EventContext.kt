package event

/**
 * What a bridge tracking event tells about the moment it was made.
 */
data class EventContext(
    val networkInfo: NetworkInfo,
    val timeInfo: TimeInfo?,
    val streamInfo: StreamInfo?,
    val userInfo: UserInfo,
    val deviceInfo: DeviceInfo
) {
    data class NetworkInfo(
        val type: String,
        val technology: String?,
        val provider: String?,
        val signalStrength: Int?,
        val bandwidth: Int?,
        val frequency: Int?,
        val channel: Int?,
        val status: String
    )

    /**
     * When the event happened, epoch milliseconds.
     */
    data class TimeInfo(val timestamp: Long)

    /**
     * The stream playing when the event happened.
     */
    data class StreamInfo(val channelId: String?)

    data class UserInfo(val publicId: String)

    /**
     * uuid is the app's vendor id; it is "" until one is stored, and filled in later (see
     * TrackingEventUpdater).
     */
    data class DeviceInfo(
        val appVersion: String,
        val appPlatform: String,
        val screenResolution: String,
        var uuid: String
    )
}
