/*
 * RecyclerView adapter for series episode rows. Items arrive through ListAdapter submissions and
 * are diffed by stableKey and equals. Each bound row gets the shared click listener and a recorded
 * flag looked up in recordedIds. The three lateinit fields must be assigned before the first row
 * is created, because onCreateViewHolder reads them and throws otherwise.
 */
package com.lanvonex.core.component.hub.series

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.series.SeriesEpisodeViewHolder
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import javax.inject.Provider
import injection.SelectedRecordingProvider
import tracking.CollectionTrackingProvider

class SeriesEpisodesAdapter : ListAdapter<EpisodeViewState, SeriesEpisodeViewHolder>(DIFF_CALLBACK) {
    /**
     * Replacing this provider or toggling showLiveProgress rebinds every row, since either changes
     * what bind receives for all items.
     */
    var recordedIds: SelectedRecordingProvider? = null
        set(recordedIds) {
            field = recordedIds
            notifyDataSetChanged()
        }
    var showLiveProgress: Boolean = false
        set(showLiveProgress) {
            field = showLiveProgress
            notifyDataSetChanged()
        }
    var episodeClickListener: EpisodeViewCallbacks? = null

    lateinit var liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>

    lateinit var recordingStatusLiveIconPresenterProvider: Provider<RecordingStatePresenter>

    lateinit var collectionTrackingProvider: CollectionTrackingProvider

    override fun onBindViewHolder(holder: SeriesEpisodeViewHolder, position: Int) {
        val viewState = getItem(position)
        // A missing provider and a failed lookup both give not recorded.
        val isRecorded = recordedIds?.isSelected(viewState.recordingInfoId) == true
        holder.setActionListener(episodeClickListener)
        holder.bind(viewState, isRecorded, showLiveProgress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesEpisodeViewHolder {
        return SeriesEpisodeViewHolder(
            parent,
            liveProgressTimeViewPresenterProvider.get(),
            recordingStatusLiveIconPresenterProvider.get(),
            collectionTrackingProvider,
        )
    }

    /**
     * Clearing the listener stops a recycled holder from calling back until onBindViewHolder sets
     * a listener again.
     */
    override fun onViewRecycled(holder: SeriesEpisodeViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
        holder.setActionListener(null)
    }

    /**
     * Returns stableKey; RecyclerView uses it only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).stableKey
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EpisodeViewState>() {
            // Rows count as the same item when stableKey matches; areContentsTheSame then uses
            // equals to decide whether the row must be rebound.
            override fun areItemsTheSame(oldItem: EpisodeViewState, newItem: EpisodeViewState): Boolean {
                return oldItem.stableKey == newItem.stableKey
            }

            override fun areContentsTheSame(oldItem: EpisodeViewState, newItem: EpisodeViewState): Boolean {
                return oldItem == newItem
            }
        }
    }
}
