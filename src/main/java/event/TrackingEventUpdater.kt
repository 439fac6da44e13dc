package event

/**
 * Changes a kept event before it is sent again.
 */
object TrackingEventUpdater {
    fun assignUuid(event: TrackingEvent, uuid: String) {
        event.context.deviceInfo.uuid = uuid
    }
}
