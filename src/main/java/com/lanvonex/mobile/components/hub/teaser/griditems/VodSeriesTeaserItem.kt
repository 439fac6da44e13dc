/*
 * Binds a VOD series teaser into a grid cell with title, image, a pluralised season count, an
 * optional ribbon and an optional brand logo. bindSeries fills the always-present fields directly
 * and sends the optional ones through helpers that also toggle visibility. A tap on the cell
 * reports the series' item action with this holder's tracking object through the inherited
 * listener.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import hub.teaser.ViewSize
import mobile.R
import teaser.VodSeriesTeaser
import tracking.CollectionTrackingProvider

class VodSeriesTeaserItem(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    private val brandLogoView: SimpleDraweeView = itemView.requireViewById(R.id.brandLogo)
    private val titleView: TextView = itemView.requireViewById(R.id.seriesTitle)
    private val imageView: SimpleDraweeView = itemView.requireViewById(R.id.seriesImage)
    private val seasonsView: TextView = itemView.requireViewById(R.id.seasons)
    private val ribbonView: TextView = itemView.requireViewById(R.id.ribbon)

    init {
        if (teaserWidth == ViewSize.MATCH_PARENT){
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * A null or empty URL hides the logo, and only a non-null URL is passed to setImageURI; for
     * example null gives a hidden logo and no image request.
     */
    private fun applyBrandLogo(logoUrl: String?) {
        brandLogoView.isVisible = logoUrl.isNullOrEmpty().not()
        if (logoUrl != null) {
            brandLogoView.setImageURI(logoUrl)
        }
    }

    /**
     * The text is always assigned, even when it will be hidden; a blank ribbon such as "  " counts
     * as absent and hides the view.
     */
    private fun applyRibbon(ribbon: String?) {
        ribbonView.text = ribbon
        ribbonView.isVisible = ribbon.isNullOrBlank().not()
    }

    override fun bind() {}

    fun bindSeries(vodSeriesTeaser: VodSeriesTeaser) {
        titleView.text = vodSeriesTeaser.title
        imageView.setImageURI(vodSeriesTeaser.imageUrl)
        // seasonCount both picks the plural form and fills the format argument: 1 selects the
        // singular entry, while 3 selects the plural entry with 3 inserted.
        seasonsView.text = itemView.resources.getQuantityString(
            R.plurals.season_count,
            vodSeriesTeaser.seasonCount,
            vodSeriesTeaser.seasonCount
        )
        applyRibbon(vodSeriesTeaser.ribbon)
        applyBrandLogo(vodSeriesTeaser.logoUrl)

        // The listener is replaced on every bind, so a recycled cell triggers the action of the
        // series bound last.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                vodSeriesTeaser.actions.itemAction,
                trackingObject
            )
        }
    }
}
