/*
 * Builds the STREAM_REQUEST event for the PA trackers, describing how playback was triggered and
 * which content was chosen. user_interaction is always written from the chosen UserInteraction's
 * string. Category, index and the two id lists are added only when they are non-null.
 * UserInteraction is a closed set of singleton objects, and fromValue maps an incoming string back
 * to one of them.
 */
package app.tracking.events

import analytics.BaseEvent

class StreamRequestEvent(
    userInteraction: UserInteraction,
    contentCategory: String?,
    contentIndex: Int?,
    contentIds: List<String>?,
    contentIdTypes: List<String>?,
) : BaseEvent(
    name = "STREAM_REQUEST",
    destinations = TrackerRegistry.paTrackers,
    properties = buildMap {
        put("user_interaction", userInteraction.value)
        if (contentCategory != null) {
            put("content_category", contentCategory)
        }
        if (contentIndex != null) {
            // The index is stored as text, e.g. contentIndex 3 becomes "3".
            put("content_index", contentIndex.toString())
        }
        if (contentIds != null) {
            // Each list is flattened into one comma-joined string, e.g. ["a", "b"] gives "a,b". An
            // empty list still writes the key, with an empty value.
            put("content_id_array", contentIds.joinToString(","))
        }
        if (contentIdTypes != null) {
            put("content_id_type_array", contentIdTypes.joinToString(","))
        }
    }
) {
    // Each object carries the exact text sent as user_interaction.
    sealed class UserInteraction(val value: String) {
        object DefaultInteraction : UserInteraction("default")
        object ZappingUpInteraction : UserInteraction("zapping up")
        object ZappingDownInteraction : UserInteraction("zapping down")
        object PreviousChannelInteraction : UserInteraction("previous channel")
        object NumberKeysInteraction : UserInteraction("number keys")
        object SwipeLeftInteraction : UserInteraction("swipe left")
        object SwipeRightInteraction : UserInteraction("swipe right")
        object RemoteCastInteraction : UserInteraction("remote cast")
        object DeeplinkInteraction : UserInteraction("deeplink")
        object AppStartInteraction : UserInteraction("app start")
        object RecordingRemovedInteraction : UserInteraction("recording removed")
        object VoiceCommandInteraction : UserInteraction("voice command")

        companion object {
            /**
             * Matching compares the whole string exactly and is case-sensitive. For example,
             * "zapping up" gives ZappingUpInteraction, while "Zapping Up", null, "default" or any
             * string without its own branch below falls through to DefaultInteraction.
             */
            fun fromValue(value: String?) = when (value) {
                ZappingUpInteraction.value -> ZappingUpInteraction
                ZappingDownInteraction.value -> ZappingDownInteraction
                PreviousChannelInteraction.value -> PreviousChannelInteraction
                NumberKeysInteraction.value -> NumberKeysInteraction
                SwipeLeftInteraction.value -> SwipeLeftInteraction
                SwipeRightInteraction.value -> SwipeRightInteraction
                RemoteCastInteraction.value -> RemoteCastInteraction
                DeeplinkInteraction.value -> DeeplinkInteraction
                AppStartInteraction.value -> AppStartInteraction
                else -> DefaultInteraction
            }
        }
    }
}
