/*
 * Binds an ExternalContentSearchResult onto a search-result item layout. The views are resolved
 * once with requireViewById, which throws on a missing id. bind then only copies text and image
 * URIs, so the same holder can be rebound to another result.
 */
package ui.search

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import core.R
import results.ExternalContentSearchResult

class ExternalSearchResultViewHolder(view: View) {
    private var thumbnail: SimpleDraweeView = view.requireViewById(R.id.list_item_search_thumbnail)
    private var title: TextView = view.requireViewById(R.id.list_item_search_title)
    private var episodeTitle: TextView = view.requireViewById(R.id.list_item_search_episode_title)
    private var channelIcon: SimpleDraweeView = view.requireViewById(R.id.list_item_search_channel_logo)
    private var availabilityTime: TextView = view.requireViewById(R.id.list_item_search_results_subtitle)

    fun bind(externalContentSearchResult: ExternalContentSearchResult) {
        title.text = externalContentSearchResult.title
        // The episode-title view shows the result's description.
        episodeTitle.text = externalContentSearchResult.description
        // The subtitle view shows the call-to-action text.
        availabilityTime.text = externalContentSearchResult.callToAction
        channelIcon.setImageURI(externalContentSearchResult.logoUri)
        thumbnail.setImageURI(externalContentSearchResult.imageUri)
    }
}
