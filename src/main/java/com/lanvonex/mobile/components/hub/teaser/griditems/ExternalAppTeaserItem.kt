/*
 * Renders an external app teaser with a title, subtitle and image in a grid cell. Here teaserWidth
 * comes last and defaults to ViewSize.DEFAULT, so callers that omit it keep the layout's own
 * width. bindApp fills the views and routes a tap on the cell to the teaser's item action through
 * the inherited listener and tracking object.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import hub.teaser.ViewSize
import mobile.R
import teaser.ExternalAppTeaser
import tracking.CollectionTrackingProvider

/**
 * External content module
 */
class ExternalAppTeaserItem(
    parent: View,
    collectionTrackingProvider: CollectionTrackingProvider,
    teaserWidth: ViewSize = ViewSize.DEFAULT
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    /**
     * These ids differ from the editorial items' ids, so this holder needs its own layout
     * containing title, subtitle and image.
     */
    private val titleView: TextView = itemView.requireViewById(R.id.title)
    private val subtitleView: TextView = itemView.requireViewById(R.id.subtitle)
    private val imageView: SimpleDraweeView = itemView.requireViewById(R.id.image)

    init {
        // With the default ViewSize.DEFAULT this branch is skipped and the width stays as
        // inflated.
        if (teaserWidth == ViewSize.MATCH_PARENT){
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {}

    fun bindApp(externalAppTeaser: ExternalAppTeaser) {
        titleView.text = externalAppTeaser.title
        subtitleView.text = externalAppTeaser.subtitle
        imageView.setImageURI(externalAppTeaser.imageUrl)

        // Setting the listener inside bindApp replaces any handler left from an earlier teaser
        // when the holder is recycled.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                externalAppTeaser.actions.itemAction,
                trackingObject
            )
        }
    }
}
