/*
 * Shows an EditorialPageTeaser as a title, an optional subtitle and an image, and turns a tap on
 * the whole item into the teaser's item action. The adapter assigns clickListener before it calls
 * bindEditorialPageTeaser. The click handler reads the listener and the tracking object only when
 * the tap happens.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.drawee.view.SimpleDraweeView
import teaser.EditorialPageTeaser
import tracking.CollectionTrackingProvider
import com.lanvonex.mobile.R

@StabilityInferred(parameters = 0)
internal class EditorialPageViewHolder(
        parent: ViewGroup,
        collectionTrackingProvider: CollectionTrackingProvider
) : HubMarqueeViewHolder(parent, R.layout.view_teaser_asset_c, collectionTrackingProvider) {

    private val title: TextView = itemView.requireViewById(R.id.title)
    private val text: TextView = itemView.requireViewById(R.id.subtitle)
    private val image: SimpleDraweeView = itemView.requireViewById(R.id.image)

    override fun recycle() = Unit

    /**
     * The holder and view arguments are not used. Only the teaser's itemAction and the current
     * trackingObject reach the listener, and nothing is sent while clickListener is null, as it is
     * after recycling.
     */
    private fun onItemClick(editorialPageViewHolder: EditorialPageViewHolder, editorialPageTeaser: EditorialPageTeaser, view: View) {
        clickListener?.onCollectionActionTriggered(editorialPageTeaser.actions.itemAction, trackingObject)
    }

    fun bindEditorialPageTeaser(editorialPageTeaser: EditorialPageTeaser) {
        title.text = editorialPageTeaser.title
        image.setImageURI(editorialPageTeaser.imageUrl)
        text.text = editorialPageTeaser.subtitle
        text.visibility = if (editorialPageTeaser.subtitle == null) View.GONE else View.VISIBLE
        itemView.setOnClickListener { view -> onItemClick(this, editorialPageTeaser, view) }
    }
}
