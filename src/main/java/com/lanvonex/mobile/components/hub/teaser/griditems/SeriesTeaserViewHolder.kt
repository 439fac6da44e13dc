/*
 * Binds a SeriesTeaser to a card with title, image, logo and a recording-status label, optionally
 * stretched to the parent's width. A tap on the card triggers the teaser's button action with the
 * tracking object read at click time; the no-argument bind does nothing.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appresources.R
import app.teaser.action.CollectionViewHolder
import tracking.CollectionTrackingProvider
import com.facebook.drawee.view.SimpleDraweeView
import commonresources.R as CommonR
import hub.teaser.ViewSize
import teaser.SeriesTeaser

class SeriesTeaserViewHolder(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    private val title: TextView = itemView.requireViewById(R.id.itemTitle)
    private val imageView: SimpleDraweeView = itemView.requireViewById(R.id.itemImageView)
    private val logoView: SimpleDraweeView = itemView.requireViewById(R.id.itemLogoDraweeView)
    private val recordingStatusView: TextView = itemView.requireViewById(R.id.recordingStatusIcon)

    init {
        // Any size other than MATCH_PARENT keeps the layout's own width.
        if (teaserWidth == ViewSize.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun onItemClicked(seriesTeaser: SeriesTeaser, view: View) {
        listener?.onCollectionActionTriggered(seriesTeaser.actions.buttonAction, trackingObject)
    }

    /**
     * The text is set on each bind, and an inactive recording state uses INVISIBLE rather than
     * GONE so the label keeps its space and the card layout does not shift between teasers.
     */
    private fun bindRecordingStatus(isVisible: Boolean) {
        recordingStatusView.setText(CommonR.string.series_recording_status)
        recordingStatusView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun bind() = Unit

    fun bind(seriesTeaser: SeriesTeaser) {
        title.setText(seriesTeaser.title)
        imageView.setImageURI(seriesTeaser.imageUrl)
        logoView.setImageURI(seriesTeaser.logoUrl)
        bindRecordingStatus(seriesTeaser.recordingState.isActive)
        itemView.setOnClickListener { onItemClicked(seriesTeaser, it) }
    }
}
