/*
 * Shows an ExternalAppTeaser with a title, subtitle and image in the layout it shares with
 * external content teasers. Taps on the item are forwarded to clickListener with the teaser's item
 * action and the tracking object for the current position.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.drawee.view.SimpleDraweeView
import teaser.ExternalAppTeaser
import tracking.CollectionTrackingProvider
import com.lanvonex.mobile.R

@StabilityInferred(parameters = 0)
internal class ExternalAppViewHolder(
        parent: ViewGroup,
        collectionTrackingProvider: CollectionTrackingProvider
) : HubMarqueeViewHolder(parent, R.layout.view_teaser_asset_d, collectionTrackingProvider) {

    private val title: TextView = itemView.requireViewById(R.id.title)
    private val text: TextView = itemView.requireViewById(R.id.subtitle)
    private val image: SimpleDraweeView = itemView.requireViewById(R.id.image)
    private val callToAction: TextView = itemView.requireViewById(R.id.callToAction)

    override fun recycle() = Unit

    /**
     * Runs on tap. If onViewRecycled has already cleared clickListener, the safe call makes the
     * tap do nothing.
     */
    private fun onItemClick(externalAppViewHolder: ExternalAppViewHolder, externalAppTeaser: ExternalAppTeaser, view: View) {
        clickListener?.onCollectionActionTriggered(externalAppTeaser.actions.itemAction, trackingObject)
    }

    fun bindExternalAppTeaser(externalAppTeaser: ExternalAppTeaser) {
        title.text = externalAppTeaser.title
        text.text = externalAppTeaser.subtitle
        image.setImageURI(externalAppTeaser.imageUrl)
        // The shared layout contains a call-to-action view that this holder never fills. It is
        // hidden on each bind so that it cannot keep the state left by an earlier use of the
        // holder.
        callToAction.visibility = View.GONE
        itemView.setOnClickListener { view -> onItemClick(this, externalAppTeaser, view) }
    }
}
