/*
 * Shows message topic settings in a RecyclerView, letting ListAdapter diff each submitted list
 * first by topic id and then by full equality.
 */
package app.messages.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.R
import app.message.TaldeZoSettingsUiModel
import app.ui.inflate
import inappmessaging.TopicToggleListener

class MessagesSettingsAdapter : ListAdapter<TaldeZoSettingsUiModel, MessagesSettingsViewHolder>(diffCallback) {

    /**
     * Kept here and handed to each holder on bind, so a listener set after binding reaches a
     * visible row only when that row is bound again.
     */
    private var listener: TopicToggleListener? = null

    override fun onBindViewHolder(holder: MessagesSettingsViewHolder, position: Int) {
        holder.setListener(listener)
        val data = getItem(position)
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessagesSettingsViewHolder {
        return MessagesSettingsViewHolder(parent.inflate(R.layout.item_messages_settings))
    }

    fun setListener(listener: TopicToggleListener?) {
        this.listener = listener
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TaldeZoSettingsUiModel>() {
            // Equal ids mean the same row, so a changed name or subscription updates that row in
            // place instead of removing it and inserting a new one.
            override fun areItemsTheSame(oldItem: TaldeZoSettingsUiModel, newItem: TaldeZoSettingsUiModel) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: TaldeZoSettingsUiModel,
                newItem: TaldeZoSettingsUiModel
            ) = oldItem == newItem
        }
    }
}
