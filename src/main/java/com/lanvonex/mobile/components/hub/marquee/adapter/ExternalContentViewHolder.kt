/*
 * Shows an ExternalContentTeaser in the shared external layout with a title, subtitle, image, logo
 * and an optional call-to-action label, and makes the whole item clickable. Each bind resets every
 * view, including visibility, because RecyclerView reuses the holder for other teasers. A later
 * tap sends the teaser's item action to clickListener, together with the tracking object for the
 * holder's position at that moment.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.drawee.view.SimpleDraweeView
import teaser.ExternalContentTeaser
import tracking.CollectionTrackingProvider
import com.lanvonex.mobile.R

@StabilityInferred(parameters = 0)
internal class ExternalContentViewHolder(
        parent: ViewGroup,
        collectionTrackingProvider: CollectionTrackingProvider
) : HubMarqueeViewHolder(parent, R.layout.view_teaser_asset_d, collectionTrackingProvider) {

    private val title: TextView = itemView.requireViewById(R.id.title)
    private val text: TextView = itemView.requireViewById(R.id.subtitle)
    private val callToAction: TextView = itemView.requireViewById(R.id.callToAction)
    private val image: SimpleDraweeView = itemView.requireViewById<SimpleDraweeView>(R.id.image)
    /**
     * A second image view, filled from logoUrl alongside the main image.
     */
    private val logo: SimpleDraweeView = itemView.requireViewById(R.id.logo)

    override fun recycle() = Unit

    private fun onItemClick(externalContentViewHolder: ExternalContentViewHolder, externalContentTeaser: ExternalContentTeaser, view: View) {
        clickListener?.onCollectionActionTriggered(externalContentTeaser.actions.itemAction, trackingObject)
    }

    fun bindExternalContentTeaser(externalContentTeaser: ExternalContentTeaser) {
        title.text = externalContentTeaser.title
        text.text = externalContentTeaser.subtitle
        // Null and empty text both hide the label. Any non-empty text shows the label with that
        // text.
        callToAction.visibility = if (externalContentTeaser.callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE
        callToAction.text = externalContentTeaser.callToAction
        image.setImageURI(externalContentTeaser.imageUrl)
        logo.setImageURI(externalContentTeaser.logoUrl)
        itemView.setOnClickListener { view -> onItemClick(this, externalContentTeaser, view) }
    }
}
