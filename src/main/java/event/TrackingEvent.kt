package event

import android.net.Uri

/**
 * An event reported to the ZAPI host's bridge; [path] is the request it is sent as, relative to
 * the ZAPI base URL.
 */
sealed class TrackingEvent(val context: EventContext) {

    protected abstract val type: String

    protected open fun parameters(): Map<String, String?> = emptyMap()

    val path: String
        get() {
            val builder = Uri.Builder().path("zapi/bridge/event").appendQueryParameter("type", type)
            val device = context.deviceInfo
            val network = context.networkInfo
            (parameters() + mapOf(
                "uuid" to device.uuid,
                "public_id" to context.userInfo.publicId,
                "app_version" to device.appVersion,
                "platform" to device.appPlatform,
                "screen" to device.screenResolution,
                "connection_type" to network.type,
                "connection_status" to network.status,
                "timestamp" to context.timeInfo?.timestamp?.toString(),
                "channel_id" to context.streamInfo?.channelId,
            )).forEach { (name, value) -> if (value != null) builder.appendQueryParameter(name, value) }
            return builder.build().toString()
        }

    /**
     * An error of one of the app's services.
     */
    class ErrorEvent(context: EventContext, val errorMessage: String) : TrackingEvent(context) {
        override val type: String get() = "error"
        override fun parameters(): Map<String, String?> = mapOf("message" to errorMessage)
    }

    /**
     * How the app's process started: regular, killed by the system or after a crash (reason), with
     * the exit's description (message).
     */
    class AppStartEvent(context: EventContext, val reason: String, val message: String) : TrackingEvent(context) {
        override val type: String get() = "app_start"
        override fun parameters(): Map<String, String?> = mapOf("reason" to reason, "message" to message)
    }

    /**
     * A state that lasts until it ends (such as standby); only one is kept while it is unsent.
     */
    class PendingEvent(context: EventContext, val state: String) : TrackingEvent(context) {
        override val type: String get() = "pending"
        override fun parameters(): Map<String, String?> = mapOf("state" to state)
    }
}
