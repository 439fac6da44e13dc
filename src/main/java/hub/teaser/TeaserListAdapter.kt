/*
 * Base adapter for the basic and grid teaser lists: it diffs submitted lists by teaser id and
 * equality, and holds the presenter providers, action listener, highlight flag and watchlist that
 * subclasses read while creating and binding rows. Setting the highlight flag or watchlist rebinds
 * every row.
 */
package hub.teaser

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import javax.inject.Provider as InstanceProvider
import app.media.ImageUrlBuilder
import app.media.ProgramDateFormatter
import app.teaser.action.CollectionViewHolder
import app.teaser.action.TeaserActionListener
import teaser.Teaser2 as Teaser
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import injection.SelectedRecordingProvider as Watchlist

abstract class TeaserListAdapter : ListAdapter<Teaser, CollectionViewHolder>(callback()) {
    companion object {
        /**
         * Same id means same row and equals decides whether it changed, so a teaser keeping its id
         * but with new fields is rebound in place rather than removed and reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Teaser>() {
            override fun areItemsTheSame(oldItem: Teaser, newItem: Teaser): Boolean {
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Teaser, newItem: Teaser): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Kept in the companion so the supertype constructor call can reach it before an instance
         * exists; every adapter shares this one callback.
         */
        fun callback(): DiffUtil.ItemCallback<Teaser> {
            return diffCallback
        }
    }

    lateinit var liveProgressTimeViewPresenterProvider: InstanceProvider<LiveProgressTimePresenter>

    lateinit var recordingStatusLiveIconPresenterProvider: InstanceProvider<RecordingStatePresenter>

    lateinit var eventListener: ImageUrlBuilder

    lateinit var sizeMode: ProgramDateFormatter

    var itemState: TeaserActionListener? = null

    var isHighlightEnabled = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var watchlist: Watchlist? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onViewRecycled(holder: CollectionViewHolder) {
        super.onViewRecycled(holder)
        holder.bind()
        // Recycled holders must not keep the action listener
        holder.listener = null
    }
}
