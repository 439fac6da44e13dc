/*
 * Binds a VodEpisodeTeaser to a card with artwork, title, subtitle, logo, an optional watch
 * progress bar, an optional meta label and either an action button or a badge container.
 * Playability decides which of the last two is shown, and the actions decide what the card and the
 * button send to the listener, each with the tracking object read at click time. The no-argument
 * bind does nothing.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import appresources.R
import app.teaser.action.CollectionViewHolder
import app.teaser.action.PlayVodEpisode
import tracking.CollectionTrackingProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindViewHolderView
import teaserstate.ActionsState as ActionsViewState
import hub.teaser.ViewSize
import teaser.VodEpisodeTeaser as EpisodeTeaserModel
import teaser.Label

class VodEpisodeViewHolder(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    private val artworkView: SimpleDraweeView by bindViewHolderView(R.id.imageView)
    private val titleView: TextView by bindViewHolderView(R.id.title)
    private val subtitleView: TextView by bindViewHolderView(R.id.subtitle)
    private val logoView: SimpleDraweeView by bindViewHolderView(R.id.logo)
    private val actionButton: TextView by bindViewHolderView(R.id.actionButton)
    private val metaView: TextView by bindViewHolderView(R.id.metaView)
    private val progressBar: ProgressBar by bindViewHolderView(R.id.progressBar)
    private val containerView: FrameLayout by bindViewHolderView(R.id.badgeContainer)

    init {
        if (teaserWidth == ViewSize.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun bindActions(actions: ActionsViewState) {
        // The card always triggers itemAction, whatever the button action is.
        itemView.setOnClickListener { onItemClicked(actions, it) }

        // The button listener is set only for PlayVodEpisode. Otherwise any listener from an
        // earlier bind is cleared.
        if (actions.buttonAction is PlayVodEpisode) {
            actionButton.setOnClickListener { onActionClicked(actions, it) }
        } else {
            actionButton.setOnClickListener(null)
        }
    }

    private fun onItemClicked(actionsViewState: ActionsViewState, view: View) {
        listener?.onCollectionActionTriggered(actionsViewState.itemAction, trackingObject)
    }

    private fun onActionClicked(actionsViewState: ActionsViewState, view: View) {
        listener?.onCollectionActionTriggered(actionsViewState.buttonAction, trackingObject)
    }

    /**
     * After each bind the action button and the badge container are never visible together:
     * playable shows the button and hides the badge, otherwise the badge shows and the button is
     * gone.
     */
    private fun bindState(isActionAvailable: Boolean) {
        containerView.visibility = if (isActionAvailable) View.GONE else View.VISIBLE
        actionButton.visibility = if (isActionAvailable) View.VISIBLE else View.GONE
    }

    private fun bindArtwork(url: String?) {
        artworkView.setImageURI(url)
    }

    private fun bindProgress(progress: Float?) {
        when (progress) {
            null -> progressBar.visibility = View.GONE
            else -> {
                // progress is a fraction of the bar's max, truncated by toInt; with max 100, 0.4
                // gives 40 and 0.999 gives 99. A null progress hides the bar and leaves the old
                // value in it.
                progressBar.progress = (progress * progressBar.max).toInt()
                progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun bindMeta(label: Label?) {
        // A null label clears the text as well as hiding the view, so no old text survives
        // recycling.
        metaView.text = label?.text
        metaView.visibility = if (label == null) View.GONE else View.VISIBLE
    }

    override fun bind() = Unit

    fun bind(vodEpisodeTeaser: EpisodeTeaserModel) {
        titleView.text = vodEpisodeTeaser.title
        subtitleView.text = vodEpisodeTeaser.subtitle
        logoView.setImageURI(vodEpisodeTeaser.logoUrl)
        bindProgress(vodEpisodeTeaser.vodProgress)
        bindArtwork(vodEpisodeTeaser.imageUrl)
        bindMeta(vodEpisodeTeaser.label)
        // bindState only sets visibility; bindActions still sets or clears the button listener
        // even when the button is hidden.
        bindState(vodEpisodeTeaser.isPlayable)
        bindActions(vodEpisodeTeaser.actions)
    }
}
