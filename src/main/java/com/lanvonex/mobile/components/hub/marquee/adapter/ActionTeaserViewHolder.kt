/*
 * Binds a plain Teaser2 into the marquee layout with a title, an optional subtitle and an image.
 * The adapter uses this holder for every teaser class it does not map to a more specific holder.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.drawee.view.SimpleDraweeView
import teaser.Teaser2
import tracking.CollectionTrackingProvider
import com.lanvonex.mobile.R

@StabilityInferred(parameters = 0)
internal class ActionTeaserViewHolder(
        parent: ViewGroup,
        collectionTrackingProvider: CollectionTrackingProvider
) : HubMarqueeViewHolder(parent, R.layout.view_teaser_asset_b, collectionTrackingProvider) {

    private val title: TextView = itemView.requireViewById(R.id.title)
    private val text: TextView = itemView.requireViewById(R.id.subtitle)
    private val image: SimpleDraweeView = itemView.requireViewById(R.id.image)

    override fun recycle() = Unit

    fun bindTeaser(teaserModel: Teaser2) {
        title.text = teaserModel.title
        image.setImageURI(teaserModel.imageUrl)
        text.text = teaserModel.subtitle
        // Visibility is set on every bind because the holder is reused, so a subtitle view hidden
        // for one teaser must be shown again for the next.
        text.visibility = if (teaserModel.subtitle == null) View.GONE else View.VISIBLE
    }
}
