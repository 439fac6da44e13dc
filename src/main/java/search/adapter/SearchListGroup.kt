/*
 * Pairs a list of results with a string-resource title chosen from a type key at construction.
 * Equality and the hash use only that title, so two groups whose keys map to the same title
 * compare equal whatever their results.
 */
package search.adapter

import androidx.annotation.StringRes
import app.config.PlayerMessages
import com.lanvonex.core.service.response.SearchVodResponse

class SearchListGroup<T>(type: String, val results: List<T>) {
    @StringRes
    val titleRes: Int

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchListGroup<*>

        if (titleRes != other.titleRes) return false

        return true
    }

    override fun hashCode(): Int {
        return titleRes
    }
    
    companion object {}

    init {
        // "l" and "le" share the genre title, and any unrecognised key falls back to the
        // unknown-type resource.
        titleRes = when (type) {
            SearchVodResponse.SEARCH_VOD -> PlayerMessages.SEARCH_VOD_TITLE_RESOURCE
            "search_type_recordings" -> PlayerMessages.SEARCH_RECORDINGS_TITLE_RESOURCE
            "e" -> PlayerMessages.BEST_MATCH_TITLE_RESOURCE
            "g" -> PlayerMessages.PROGRAM_TITLE_RESOURCE
            "external" -> PlayerMessages.EXTERNAL_APP_TITLE_RESOURCE
            "search_type_channel" -> PlayerMessages.CHANNEL_TITLE_RESOURCE
            "l", "le" ->
                PlayerMessages.GENRE_TITLE_RESOURCE

            else -> PlayerMessages.UNKNOWN_TYPE_RESOURCE
        }
    }
}
