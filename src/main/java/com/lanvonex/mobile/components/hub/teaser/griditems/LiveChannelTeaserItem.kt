/*
 * Shows a live channel teaser with title, subtitle, logo, an optional card background and a live
 * thumbnail. The thumbnail is driven by a presenter owned by LiveThumbImageView. bind() detaches
 * that presenter, and bindTeaser sets its image URL and attaches it again. Unlike the other grid
 * items, this holder installs no click handler.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.views.live.LiveThumbImageView
import hub.teaser.ViewSize
import mobile.R
import teaser.Teaser2 as LiveChannelTeaser
import tracking.CollectionTrackingProvider

class LiveChannelTeaserItem(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    private val titleView: TextView = itemView.requireViewById(R.id.itemTitle)
    private val subtitleView: TextView = itemView.requireViewById(R.id.itemSubtitle)
    private val lowerCardContainer: ViewGroup = itemView.requireViewById(R.id.itemLowerCardContainer)
    private val liveThumbImageView: LiveThumbImageView = itemView.requireViewById(R.id.itemLiveThumbImageView)
    private val logoView: SimpleDraweeView = itemView.requireViewById(R.id.itemLogoDraweeView)

    init {
        if (teaserWidth == ViewSize.MATCH_PARENT){
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * A null backgroundResource leaves the container's current background as it is rather than
     * clearing it.
     */
    private fun applyBackground(teaser: LiveChannelTeaser) {
        val backgroundResource = teaser.backgroundResource
        if (backgroundResource != null) {
            lowerCardContainer.setBackgroundResource(backgroundResource)
        }
    }

    private fun bindLiveThumb(teaser: LiveChannelTeaser) {
        // The override URL is set before attachPresenter, so it is already in place when the
        // presenter is attached.
        liveThumbImageView.liveThumbImageViewPresenter.overrideImageUrl = teaser.imageUrl
        liveThumbImageView.attachPresenter()
    }

    /**
     * Detaching here pairs with attachPresenter in bindLiveThumb, so the presenter is not left
     * attached between uses of this holder.
     */
    override fun bind() {
        liveThumbImageView.detachPresenter()
    }

    /**
     * Calls run in order: text and logo, then the background, then the thumbnail presenter.
     */
    fun bindTeaser(teaserModel: LiveChannelTeaser) {
        titleView.text = teaserModel.title
        subtitleView.text = teaserModel.subtitle
        logoView.setImageURI(teaserModel.logoUrl)
        applyBackground(teaserModel)
        bindLiveThumb(teaserModel)
        // This second call sets the same logo again, since the last
        // setImageURI wins.
        logoView.setImageURI(teaserModel.logoUrl)
    }

}
