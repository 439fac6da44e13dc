/*
 * Shows a ChannelSearchResult's icon, name and lock state on an item view. The child views are
 * looked up once at construction, and requireViewById throws if an id is missing.
 */
package ui.search

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import com.facebook.drawee.view.SimpleDraweeView
import core.R
import results.ChannelSearchResult

class ChannelSearchResultViewHolder(view: View) {
    private val name: TextView = view.requireViewById(R.id.list_item_channel_name)
    private val channelIcon: SimpleDraweeView = view.requireViewById(R.id.list_item_channel_icon)
    private val lockView: TextView = view.requireViewById(R.id.list_item_channel_lock_icon)

    fun bind(channelSearchResult: ChannelSearchResult) {
        channelIcon.setImageURI(channelSearchResult.iconUrl)
        name.text = channelSearchResult.name
        // The lock is hidden when the channel is available and shown otherwise, so each bind
        // resets it.
        lockView.isGone = channelSearchResult.isAvailable
    }
}
