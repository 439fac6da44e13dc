/*
 * Binds a VOD episode teaser into a card with image, title, subtitle, ribbon label,
 * watched-progress bar, optional logo icon and a lock overlay. bind sets every view on each call,
 * so values left over from a recycled item are overwritten and recycle needs to do nothing.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindViewHolderView
import app.teaser.action.PlayVodEpisode
import app.R
import teaser.VodEpisodeTeaser as EpisodeTeaserModel
import teaser.Label
import tracking.CollectionTrackingProvider
import teaserstate.ActionsState as ActionsViewState

internal class VodEpisodeViewHolder(
    parent: ViewGroup,
    collectionTrackingProvider: CollectionTrackingProvider,
) : HubMarqueeViewHolder(parent, R.layout.vod_episode_teaser, collectionTrackingProvider) {

    /**
     * These views are resolved through the bindViewHolderView delegate rather than directly at
     * construction.
     */
    private val playButton by bindViewHolderView<TextView>(R.id.playButton)
    private val image: SimpleDraweeView by bindViewHolderView(R.id.image)
    private val title: TextView by bindViewHolderView(R.id.title)
    private val subtitle: TextView by bindViewHolderView(R.id.subtitle)
    private val ribbon: TextView by bindViewHolderView(R.id.ribbon)
    private val watchedProgress: ProgressBar by bindViewHolderView(R.id.tile_top_progress_bar)
    private val extraInfoIcon: SimpleDraweeView by bindViewHolderView(R.id.image_info)
    private val lockView: View by bindViewHolderView(R.id.lockView)

    private fun bindActions(actionsViewState: ActionsViewState) {
        // A card tap always fires itemAction, whichever buttonAction the teaser carries.
        itemView.setOnClickListener { clickListener?.onCollectionActionTriggered(actionsViewState.itemAction, trackingObject) }
        // The play button listener is only set for PlayVodEpisode; otherwise it is cleared so a
        // recycled view does not keep the listener from the previous item.
        if (actionsViewState.buttonAction is PlayVodEpisode) {
            playButton.setOnClickListener {
                clickListener?.onCollectionActionTriggered(
                    actionsViewState.buttonAction,
                    trackingObject,
                )
            }
        } else {
            playButton.setOnClickListener(null)
        }
    }

    /**
     * The lock view is visible when isLocked is true and the play button only when it is false;
     * both are set from the same flag on each bind.
     */
    private fun updateLockState(isLocked: Boolean) {
        lockView.isVisible = isLocked
        playButton.isVisible = isLocked.not()
    }

    private fun bindExtraInfoIcon(url: String?) {
        // An empty URL hides the icon, but it is still passed to setImageURI because only null is
        // skipped.
        extraInfoIcon.isVisible = url.isNullOrEmpty().not()
        url?.let { extraInfoIcon.setImageURI(it) }
    }

    private fun bindWatchedProgress(progress: Float?) = with(watchedProgress) {
        if (progress == null) {
            // isInvisible keeps the bar's space in the layout, unlike GONE.
            isInvisible = true
        } else {
            // progress is a fraction of the bar's max; for example, 0.25 with max 100 sets 25. A
            // value of 0 still shows an empty bar.
            setProgress((progress * max).toInt())
            isInvisible = false
        }
    }

    private fun bindRibbon(label: Label?) {
        val labelText = label?.text
        ribbon.text = labelText
        // The ribbon is invisible for a null label, null text, or text that is empty or only
        // whitespace.
        ribbon.isInvisible = labelText.isNullOrBlank()
    }

    override fun recycle() = Unit /*Nothing do do here*/

    fun bind(vodEpisodeTeaser: EpisodeTeaserModel) {
        image.setImageURI(vodEpisodeTeaser.imageUrl)
        title.text = vodEpisodeTeaser.title
        subtitle.text = vodEpisodeTeaser.subtitle
        // isPlayable is inverted, so a teaser that cannot be played shows the lock and hides the
        // play button.
        updateLockState(!vodEpisodeTeaser.isPlayable)
        bindWatchedProgress(vodEpisodeTeaser.vodProgress)
        bindExtraInfoIcon(vodEpisodeTeaser.logoUrl)
        bindRibbon(vodEpisodeTeaser.label)
        bindActions(vodEpisodeTeaser.actions)
    }
}
