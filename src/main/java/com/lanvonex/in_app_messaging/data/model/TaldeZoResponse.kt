/*
 * Models the service reply and builds it from JSON with a Gson deserializer. The root must be an
 * object, and its nested message object is mapped field by field into InAppMessageData. The
 * message's action_type string and action_params object together choose an InAppMessageActionType.
 * Missing or null fields become null. A present field of the wrong JSON kind, such as an object
 * where a string is expected, makes Gson throw.
 */
package com.lanvonex.in_app_messaging.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvonex.in_app_messaging.ui.model.InAppMessageData
import java.lang.reflect.Type

/**
 * The messaging service's answer: the message to show, if any, and whether the app should show it
 * even though it showed one a short while ago.
 */
class TaldeZoResponse(val message: InAppMessageData?, private val refreshNeeded: Boolean) {

    fun isRefreshNeeded(): Boolean = refreshNeeded

    /**
     * Reads {"refresh": bool, "message": {"id", "image_url", "headline", "description",
     * "action_label", "dismiss_label", "action_type", "action_params": {...}}}; a message whose
     * action type the app does not know, or "none", gets no action.
     */
    class Deserializer : JsonDeserializer<TaldeZoResponse> {
        /**
         * json must be a JSON object; asJsonObject throws IllegalStateException for a top-level
         * array or a null literal.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TaldeZoResponse {
            val root = json.asJsonObject
            // A missing, null or non-object message gives a null message. When action_params is
            // missing or not an object, an empty object takes its place, so every parameter lookup
            // returns null instead of failing.
            val message = root.get("message")?.takeIf { it.isJsonObject }?.asJsonObject?.let { item ->
                InAppMessageData(
                    item.string("id"),
                    item.string("image_url"),
                    item.string("headline"),
                    item.string("description"),
                    item.string("action_label"),
                    item.string("dismiss_label"),
                    actionType(item.string("action_type"), item.get("action_params")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject())
                )
            }
            // refresh falls back to false when it is absent or null. For example, {"refresh":
            // true} with no message gives message null and isRefreshNeeded() true.
            return TaldeZoResponse(message, root.get("refresh")?.takeIf { !it.isJsonNull }?.asBoolean ?: false)
        }

        /**
         * Matching is exact and case-sensitive: null, "none", "Search" or any unknown type falls
         * to else and gives no action. "favorites" maps to Favourites. For tv_series, series_id
         * "42" becomes programIndex 42, while "abc" becomes null.
         */
        private fun actionType(type: String?, params: JsonObject): InAppMessageActionType? = when (type) {
            "search" -> InAppMessageActionType.Search
            "settings" -> InAppMessageActionType.Settings
            "favorites" -> InAppMessageActionType.Favourites
            "channel_list" -> InAppMessageActionType.ChannelList
            "guide" -> InAppMessageActionType.Guide
            "message_topics" -> InAppMessageActionType.MessageTopics
            "vod_movie" -> InAppMessageActionType.VodMovie(params.string("movie_id"))
            "vod_series" -> InAppMessageActionType.VodSeries(params.string("series_id"), params.string("season_id"))
            "vod_episode" -> InAppMessageActionType.VodEpisode(params.string("series_id"), params.string("season_id"), params.string("episode_id"))
            "tv_channel" -> InAppMessageActionType.TvChannel(params.string("channel_id"))
            "teaser_collection" -> InAppMessageActionType.SeldeMex(params.string("teaser_collection_id"))
            "tv_series" -> InAppMessageActionType.TvSeries(params.string("channel_id"), params.string("series_id")?.toIntOrNull())
            "external_website" -> InAppMessageActionType.ExternalWebsite(params.string("url"))
            "external_app" -> InAppMessageActionType.ExternalApp(params.string("url"))
            "shop" -> InAppMessageActionType.Shop(params.string("shop"))
            "page" -> InAppMessageActionType.Page(params.string("page_id"))
            "tv_broadcast" -> InAppMessageActionType.TvBroadcast(params.string("broadcast_id"), params.string("seek_position")?.toLongOrNull())
            else -> null
        }

        /**
         * Returns null for a missing key or JSON null. asString renders a number as text, so
         * {"seek_position": 90} reads as "90".
         */
        private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    }
}
