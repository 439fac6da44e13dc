/*
 * Feeds episode view states to a RecyclerView list, using one of two row holders per item.
 * getItemViewType turns the item's class into a ViewType int: SubscribableEpisodeViewState becomes
 * SVOD and anything else becomes VOD. onCreateViewHolder turns that int back into a holder, and
 * onBindViewHolder casts the item to match the holder. The one listener stored by setListener is
 * copied into each holder at bind time and cleared on recycle, so a new listener reaches only rows
 * bound after the call. List diffs match rows by id and treat a row as changed when its state is
 * no longer equal.
 */
package app.prisania.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.SubscribableEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState

internal class EpisodeAdapter : ListAdapter<EpisodeViewState, EpisodeViewHolder>(DIFF_CALLBACK) {
    private var listener: EpisodeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (ViewType.fromValue(viewType)) {
        ViewType.SVOD -> SubscribableEpisodeViewHolder(parent)
        ViewType.VOD -> VodEpisodeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val viewState = getItem(position)
        holder.listener = listener
        // The casts rely on getItemViewType having used the same type check, so every item that is
        // not a SubscribableEpisodeViewState must be a VodEpisodeViewState.
        when (holder) {
            is SubscribableEpisodeViewHolder -> holder.bind(viewState as SubscribableEpisodeViewState)
            is VodEpisodeViewHolder -> holder.bind(viewState as VodEpisodeViewState)
        }
    }

    override fun onViewRecycled(holder: EpisodeViewHolder) {
        super.onViewRecycled(holder)
        // Dropping the reference stops a recycled row from firing clicks into a listener it no
        // longer belongs to.
        holder.listener = null
    }

    fun setListener(episodeListener: EpisodeListener?) {
        listener = episodeListener
    }

    override fun getItemViewType(position: Int): Int {
        val episode = getItem(position)
        val viewType = if (episode is SubscribableEpisodeViewState) ViewType.SVOD else ViewType.VOD
        return viewType.value
    }

    /**
     * Find the index of the episode inside the adapter.
     *
     * @return -1 if episode is not available or not found
     */
    fun findPositionById(vodEpisodeId: String): Int {
        // Returns the first row whose id matches; an empty list gives -1.
        val episode = currentList.firstOrNull { it.id == vodEpisodeId }
        return if (episode != null) {
            currentList.indexOf(episode)
        } else {
            -1
        }
    }

    enum class ViewType(val value: Int) {
        SVOD(0),
        VOD(1);

        companion object {
            /**
             * Any value other than 0 falls back to VOD.
             */
            fun fromValue(value: Int) = when (value) {
                0 -> SVOD
                else -> VOD
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EpisodeViewState>() {
            // The same id means the same row, so DiffUtil updates the row in place instead of
            // removing and inserting it.
            override fun areItemsTheSame(
                oldItem: EpisodeViewState,
                newItem: EpisodeViewState
            ) = oldItem.id == newItem.id

            // This comparison depends on the state type's equals; the annotation only silences the
            // lint check on that use.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: EpisodeViewState,
                newItem: EpisodeViewState
            ) = oldItem == newItem
        }
    }
}
