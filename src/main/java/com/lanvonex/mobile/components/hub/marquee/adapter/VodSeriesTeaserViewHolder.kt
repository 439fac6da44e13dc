/*
 * Binds one VodSeriesTeaser into a marquee item inflated from LayoutIds.vodSeriesTeaser. bind
 * fills the title, image, plural season count, optional ribbon and optional brand logo. It also
 * installs a click handler that passes the teaser's item action and the inherited trackingObject
 * to the inherited clickListener.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.config.LayoutIds
import app.config.StringIds
import app.config.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import teaser.VodSeriesTeaser
import tracking.CollectionTrackingProvider

internal class VodSeriesTeaserViewHolder(
    parent: ViewGroup,
    collectionTrackingProvider: CollectionTrackingProvider
) : HubMarqueeViewHolder(
    parent,
    LayoutIds.vodSeriesTeaser,
    collectionTrackingProvider
) {

    /**
     * requireViewById throws if the layout lacks one of these ids, so a layout mismatch fails when
     * the holder is created, not at bind.
     */
    private val brandLogo = itemView.requireViewById<SimpleDraweeView>(ViewIds.brandLogo)
    private val seriesTitle = itemView.requireViewById<TextView>(ViewIds.seriesTitle)
    private val seriesImage = itemView.requireViewById<SimpleDraweeView>(ViewIds.seriesImage)
    private val seasons = itemView.requireViewById<TextView>(ViewIds.seasons)
    private val ribbon = itemView.requireViewById<TextView>(ViewIds.ribbon)

    private fun onTeaserClick(vodSeriesTeaser: VodSeriesTeaser, v: View) {
        clickListener?.onCollectionActionTriggered(vodSeriesTeaser.actions.itemAction, trackingObject)
    }

    private fun setRibbonText(text: String?) {
        ribbon.text = text
        // Null, empty or whitespace-only text uses GONE, so the ribbon takes no layout space.
        ribbon.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun setBrandLogoUrl(url: String?) {
        // The logo is visible only for a non-null, non-empty url, but the image is loaded whenever
        // url is non-null.
        brandLogo.isVisible = url.isNullOrEmpty().not()
        if (url != null) {
            brandLogo.setImageURI(url)
        }
    }

    override fun recycle() {
        Unit
    }

    fun bind(vodSeriesTeaser: VodSeriesTeaser) {
        seriesTitle.text = vodSeriesTeaser.title
        seriesImage.setImageURI(vodSeriesTeaser.imageUrl)
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // A count of 1 picks the singular text, and 3 picks the plural text showing 3.
        seasons.text = itemView.resources.getQuantityString(
            StringIds.seasonCount,
            vodSeriesTeaser.seasonCount,
            vodSeriesTeaser.seasonCount
        )
        setRibbonText(vodSeriesTeaser.ribbon)
        setBrandLogoUrl(vodSeriesTeaser.logoUrl)
        // The listener is replaced on every bind, so a recycled holder reports the teaser it
        // currently shows.
        itemView.setOnClickListener { onTeaserClick(vodSeriesTeaser, it) }
    }
}
