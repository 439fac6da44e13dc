/*
 * Binds a ShowSearchResult onto the search-result item layout. The optional episode line and the
 * lock icon are toggled on each bind. A null image falls back to the placeholder drawable. The
 * subtitle joins either the live label or the air time with the channel name.
 */
package ui.search

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import core.R
import results.ShowSearchResult

class ShowSearchResultViewHolder(view: View) {

    private var root: View = view.requireViewById(R.id.list_item_search_root)
    private var thumbnail: SimpleDraweeView = view.requireViewById(R.id.list_item_search_thumbnail)
    private var title: TextView = view.requireViewById(R.id.list_item_search_title)
    private var contentTitle: TextView = view.requireViewById(R.id.list_item_search_episode_title)
    private var channelIcon: SimpleDraweeView = view.requireViewById(R.id.list_item_search_channel_logo)
    private var subtitle: TextView = view.requireViewById(R.id.list_item_search_results_subtitle)
    private var lockIcon: ImageView = view.requireViewById(R.id.list_item_channel_lock)

    /**
     * Suppresses the warning for building display text by concatenation.
     */
    @SuppressLint("SetTextI18n")
    fun bind(showSearchResult: ShowSearchResult) {
        title.text = showSearchResult.title
        if (showSearchResult.episodeTitle.isNullOrEmpty()) {
            contentTitle.isVisible = false
        } else {
            contentTitle.text = showSearchResult.episodeTitle
            contentTitle.isVisible = true
        }
        // On-air shows use the localized live string in place of their date and time.
        val text =
            if (showSearchResult.onAir) {
                root.context.getString(R.string.live)
            } else {
                showSearchResult.dateTime
            }
        channelIcon.setImageURI(showSearchResult.channelIconUrl)
        // The lock icon is shown only when the channel is not available.
        lockIcon.isVisible = showSearchResult.channelAvailable.not()

        if (null != showSearchResult.imageUrl) {
            thumbnail.setImageURI(showSearchResult.imageUrl)
        } else {
            thumbnail.setImageURI(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.searchResultPlaceholder).build().sourceUri)
        }
        // Example: with dateTime "20:15" and channelName "News", the subtitle reads "20:15 -
        // News".
        subtitle.text = "$text - ${showSearchResult.channelName}"
    }
}
