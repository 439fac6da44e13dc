/*
 * Renders a SubscribableEpisodeViewState into the subscribable_episode_item row. bind copies the
 * text and image, then sets the progress bar, the highlight background and the error label, and
 * finally decides whether the card can be tapped. Only episodes that can be watched through a
 * subscription get a card click that reports onEpisodeClicked, with the overlay hidden. Other
 * episodes show the overlay and divider and have no card click. Each visibility is set in both
 * branches of its step, so a recycled holder shows nothing left over from its earlier item.
 */
package app.prisania.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindViewHolderView
import com.lanvonex.core.component.hub.vod.series.season.SubscribableEpisodeViewState
import app.config.R
import app.media.getThemeColor
import teaser.Label

internal class SubscribableEpisodeViewHolder(parent: ViewGroup) : EpisodeViewHolder(parent, R.layout.subscribable_episode_item) {
    private val titleView by bindViewHolderView<TextView>(R.id.titleTextView)
    private val subtitleView by bindViewHolderView<TextView>(R.id.subtitleTextView)
    private val thumbnailView by bindViewHolderView<SimpleDraweeView>(R.id.thumbnailImageView)
    private val descriptionView by bindViewHolderView<TextView>(R.id.descriptionTextView)
    private val overlayView by bindViewHolderView<View>(R.id.overlayView)
    private val cardView by bindViewHolderView<CardView>(R.id.cardView)
    private val dividerView by bindViewHolderView<View>(R.id.dividerView)
    private val progressBar by bindViewHolderView<ProgressBar>(R.id.progressBar)
    private val backgroundView by bindViewHolderView<View>(R.id.backgroundView)
    private val errorView by bindViewHolderView<TextView>(R.id.error_view)

    fun bind(vodEpisodeViewState: SubscribableEpisodeViewState) {
        // The state's description fills the subtitle view, and its episode number text fills the
        // description view.
        subtitleView.text = vodEpisodeViewState.description
        descriptionView.text = vodEpisodeViewState.episodeNumberText
        thumbnailView.setImageURI(vodEpisodeViewState.imageUrl)
        titleView.text = vodEpisodeViewState.title
        updateProgress(vodEpisodeViewState.progressPercent)
        applySelectedBackground(vodEpisodeViewState.isHighlighted)
        updateErrorText(vodEpisodeViewState.vodContentInfo)

        if (vodEpisodeViewState.isWatchableViaSubscription) {
            // INVISIBLE hides the overlay but keeps its space in the layout, while the divider is
            // removed from the layout entirely.
            overlayView.visibility = View.INVISIBLE
            dividerView.visibility = View.GONE
            cardView.setOnClickListener { listener?.onEpisodeClicked(vodEpisodeViewState) }
        } else {
            // This branch clears the click listener, so a listener set by an earlier bind of a
            // recycled holder does not stay on the card.
            cardView.setOnClickListener(null)
            dividerView.visibility = View.VISIBLE
            overlayView.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the row's context and uses it as the receiver, so getThemeColor resolves colors
     * against that context. Highlighted rows get selected_blue and the highlight outline; other
     * rows get the surface color and the plain outline.
     */
    private fun applySelectedBackground(selected: Boolean) =
        with(itemView, View::getContext).run {
            if (selected) {
                cardView.setCardBackgroundColor(getThemeColor(R.color.selected_blue))
                backgroundView.setBackgroundResource(R.drawable.vod_carousel_highlight_outline)
            } else {
                cardView.setCardBackgroundColor(getThemeColor(R.color.colorSurface))
                backgroundView.setBackgroundResource(R.drawable.vod_carousel_outline)
            }
        }

    private fun updateProgress(progress: Float?) {
        if (progress == null) {
            progressBar.visibility = View.INVISIBLE
        } else {
            // progress is a fraction of the bar: 0.25 with a max of 100 gives 25, and toInt
            // truncates, so 0.999 gives 99. A null value hides the bar but keeps its last value.
            progressBar.progress = (progress * progressBar.max).toInt()
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun updateErrorText(label: Label?) {
        // A null label clears the text and hides the view.
        errorView.text = label?.text
        errorView.isVisible = label != null
    }
}
