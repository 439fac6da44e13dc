/*
 * Renders a VodEpisodeViewState into the vod_episode_item row. bind copies the text and image,
 * then calls helpers that each switch one part of the row: the purchased label, the upcoming
 * release date with its container, the price message, progress, the highlight, the lock overlay
 * and the watch button. The card gets a click that reports onEpisodeClicked only for purchased
 * episodes or ones showing the owned-content-only warning. The watch button always reports
 * onVodEpisodeClicked but is hidden while that warning shows. Both click lambdas read listener
 * when tapped, not when bound, so they use whatever listener the adapter has assigned by then.
 */
package app.prisania.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindViewHolderView
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import app.config.R
import app.media.getThemeColor

internal class VodEpisodeViewHolder(parent: ViewGroup) : EpisodeViewHolder(parent, R.layout.vod_episode_item) {

    /**
     * The view ids do not follow the field names: infoView uses error_view, infoContainer uses
     * overlayView, and lockOverlay uses dividerView.
     */
    private val titleView by bindViewHolderView<TextView>(R.id.vodTitleTextView)
    private val subtitleView by bindViewHolderView<TextView>(R.id.subtitleTextView)
    private val thumbnailView by bindViewHolderView<SimpleDraweeView>(R.id.thumbnailImageView)
    private val descriptionView by bindViewHolderView<TextView>(R.id.descriptionTextView)
    private val labelView by bindViewHolderView<TextView>(R.id.labelTextView)
    private val actionView by bindViewHolderView<TextView>(R.id.actionTextView)
    private val infoView by bindViewHolderView<TextView>(R.id.error_view)
    private val infoContainer by bindViewHolderView<View>(R.id.overlayView)
    private val messageView by bindViewHolderView<TextView>(R.id.messageTextView)
    private val watchButton by bindViewHolderView<TextView>(R.id.watch_button)
    private val cardView by bindViewHolderView<CardView>(R.id.cardView)
    private val progressBar by bindViewHolderView<ProgressBar>(R.id.progressBar)
    private val backgroundView by bindViewHolderView<View>(R.id.backgroundView)
    private val lockOverlay by bindViewHolderView<View>(R.id.dividerView)

    fun bind(vodEpisodeViewState: VodEpisodeViewState) {
        titleView.text = vodEpisodeViewState.title
        subtitleView.text = vodEpisodeViewState.description
        // The state's description fills the subtitle view, and its episode number text fills the
        // description view.
        descriptionView.text = vodEpisodeViewState.episodeNumberText
        thumbnailView.setImageURI(vodEpisodeViewState.imageUrl)

        updateLabel(vodEpisodeViewState)
        updateInfo(vodEpisodeViewState)
        updateMessage(vodEpisodeViewState.price)
        updateProgress(vodEpisodeViewState.progressPercent)
        applySelectedBackground(vodEpisodeViewState.isHighlighted)
        bindWatchButton(vodEpisodeViewState)

        if (vodEpisodeViewState.isPurchasedVod || vodEpisodeViewState.isShowOnlyOwnedContentWarning) {
            // The else branch clears the card listener a recycled holder kept from its earlier
            // bind.
            cardView.setOnClickListener { listener?.onEpisodeClicked(vodEpisodeViewState) }
        } else {
            cardView.setOnClickListener(null)
            // On Android, setting any click listener, even null, marks a view clickable. Clearing
            // the flag afterwards keeps the card from reacting to taps.
            cardView.isClickable = false
        }
    }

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

    private fun bindWatchButton(viewState: VodEpisodeViewState) {
        // The lock overlay follows isLocked alone, separately from whether the card or button can
        // be tapped.
        lockOverlay.visibility = if (viewState.isLocked) View.VISIBLE else View.GONE
        watchButton.visibility = if (viewState.isShowOnlyOwnedContentWarning) View.GONE else View.VISIBLE
        // The button's click listener is set on every bind, even while the button is hidden.
        watchButton.setOnClickListener { listener?.onVodEpisodeClicked(viewState) }
    }

    private fun updateProgress(progress: Float?) {
        if (progress == null) {
            progressBar.visibility = View.INVISIBLE
        } else {
            // For example, a progress of 0.5 with a max of 100 gives 50. A null value hides the
            // bar but keeps its last value.
            progressBar.progress = (progress * progressBar.max).toInt()
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun updateMessage(message: String?) {
        // A null, empty or whitespace-only price removes the message from the layout.
        if (!message.isNullOrBlank()) {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        } else {
            messageView.visibility = View.GONE
        }
    }

    private fun updateLabel(vodEpisodeViewState: VodEpisodeViewState) {
        if (vodEpisodeViewState.isPurchasedVod) {
            labelView.visibility = View.VISIBLE
            actionView.visibility = View.VISIBLE
            // The text is set only for purchased episodes; when the views are hidden they keep
            // their last text.
            actionView.setText(R.string.vod_purchased)
        } else {
            labelView.visibility = View.GONE
            actionView.visibility = View.GONE
        }
    }

    private fun updateInfo(vodEpisodeViewState: VodEpisodeViewState) {
        if (vodEpisodeViewState.isUpcomingVodEpisode) {
            infoView.visibility = View.VISIBLE
            // The release date is shown only for upcoming episodes, together with its container.
            infoView.text = vodEpisodeViewState.releaseDate
            infoContainer.visibility = View.VISIBLE
        } else {
            infoView.visibility = View.GONE
            infoContainer.visibility = View.GONE
        }
    }
}
