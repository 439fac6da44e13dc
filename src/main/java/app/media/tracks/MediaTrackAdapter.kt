/*
 * Shows a list of media tracks as radio buttons in a RecyclerView, one row per item. ListAdapter
 * compares each submitted list with the old one through diffCallback, then onCreateViewHolder
 * inflates rows and onBindViewHolder copies each item's label and checked flag into them. A click
 * reports the row's position through the constructor's callback, and the checked state shown on
 * rebinding comes only from the items.
 */
package app.media.tracks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.mediaitem.MediaTrackItem2 as MediaTrackItem

class MediaTrackAdapter(
    private val onMediaItemClickListener: (Int) -> Unit,
) : ListAdapter<MediaTrackItem, MediaTrackAdapter.MediaTrackViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaTrackViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.media_track_item, parent, false)
        return MediaTrackViewHolder(view, onMediaItemClickListener)
    }

    override fun onBindViewHolder(holder: MediaTrackViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class MediaTrackViewHolder(
        itemView: View,
        private val onItemClickListener: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes row creation throw at once if the layout lacks this id.
         */
        private val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.media_radio_button)!!

        init {
            radioButton.setOnClickListener { onRadioButtonClick(it) }
        }

        private fun onRadioButtonClick(view: View) {
            // bindingAdapterPosition is NO_POSITION when the row has been removed or its position
            // is unknown, so such clicks are dropped.
            with(bindingAdapterPosition) {
                if (this != RecyclerView.NO_POSITION) {
                    onItemClickListener.invoke(this)
                }
            }
        }

        fun bind(mediaItem: MediaTrackItem) {
            radioButton.text = mediaItem.label
            radioButton.isChecked = mediaItem.checked
        }
    }

    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<MediaTrackItem>() {
                // Matching on id lets DiffUtil treat an edited track as the same row, so the row
                // updates in place.
                override fun areItemsTheSame(oldItem: MediaTrackItem, newItem: MediaTrackItem): Boolean =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: MediaTrackItem, newItem: MediaTrackItem): Boolean =
                    oldItem == newItem
            }
    }
}
