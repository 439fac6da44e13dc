package session

/**
 * A row of the pa_elvavia_event table: the event, when it was stored, and the tracker parameters
 * it was stored with. params is the JSON text of the event's parameters.
 */
data class PaElvaviaEventEntity(
    val name: String,
    val eventId: String,
    val timestamp: String,
    val clientTimestamp: String,
    val appId: Int,
    val publicId: String,
    val version: String,
    val client: String,
    val userAgent: String,
    val uuid: String,
    val params: String
)
