/*
 * Binds a RecordingSearchResult onto the shared search-result item layout. It hides the episode
 * line when there is no episode title. When the result has no image, it falls back to a local
 * placeholder drawable.
 */
package ui.search

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import core.R
import results.RecordingSearchResult

class RecordingSearchResultViewHolder(view: View) {
    private var thumbnail: SimpleDraweeView = view.requireViewById(R.id.list_item_search_thumbnail)
    private var title: TextView = view.requireViewById(R.id.list_item_search_title)
    private var description: TextView = view.requireViewById(R.id.list_item_search_episode_title)
    private var channelIcon: SimpleDraweeView = view.requireViewById(R.id.list_item_search_channel_logo)
    private var subtitle: TextView = view.requireViewById(R.id.list_item_search_results_subtitle)

    fun bind(recordingSearchResult: RecordingSearchResult) {
        title.text = recordingSearchResult.title
        // A null or empty episode title hides the line. Both branches set visibility, so a line
        // hidden by an earlier bind becomes visible again on a later bind.
        if (recordingSearchResult.episodeTitle.isNullOrEmpty()) {
            description.isVisible = false
        } else {
            description.text = recordingSearchResult.episodeTitle
            description.isVisible = true
        }
        channelIcon.setImageURI(recordingSearchResult.channelImageUri)
        if (null != recordingSearchResult.imageUri) {
            thumbnail.setImageURI(recordingSearchResult.imageUri)
        } else {
            // setImageURI needs a Uri, so the placeholder drawable's resource id is turned into
            // one by building an ImageRequest and reading its sourceUri.
            thumbnail.setImageURI(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.searchResultPlaceholder).build().sourceUri)
        }
        // The subtitle shows the recording's time text as given.
        subtitle.text = recordingSearchResult.time
    }
}
