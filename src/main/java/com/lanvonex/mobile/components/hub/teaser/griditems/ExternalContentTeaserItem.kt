/*
 * Binds an external content teaser that carries more fields than the app variant: title, subtitle,
 * call-to-action text, a logo and a main image. The constructor looks up all five views and, only
 * for MATCH_PARENT, stretches the cell. bindContent copies every field into its view and hands the
 * item action plus tracking object to the inherited listener when the cell is tapped.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import hub.teaser.ViewSize
import mobile.R
import teaser.ExternalContentTeaser
import tracking.CollectionTrackingProvider

/**
 * External Content Module
 */
class ExternalContentTeaserItem(
    parent: View,
    collectionTrackingProvider: CollectionTrackingProvider,
    teaserWidth: ViewSize = ViewSize.DEFAULT
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    private val titleView: TextView = itemView.requireViewById(R.id.title)
    private val subtitleView: TextView = itemView.requireViewById(R.id.subtitle)
    /**
     * All five lookups run at construction, so the layout must hold every id or building the
     * holder throws.
     */
    private val callToActionView: TextView = itemView.requireViewById(R.id.callToAction)
    private val imageView: SimpleDraweeView = itemView.requireViewById(R.id.image)
    private val logoView: SimpleDraweeView = itemView.requireViewById(R.id.logo)

    init {
        if (teaserWidth == ViewSize.MATCH_PARENT){
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {}

    /**
     * Each field is assigned on every call, so views reused for a new teaser never keep text or
     * images from the previous one.
     */
    fun bindContent(externalContentTeaser: ExternalContentTeaser) {
        titleView.text = externalContentTeaser.title
        subtitleView.text = externalContentTeaser.subtitle
        callToActionView.text = externalContentTeaser.callToAction
        logoView.setImageURI(externalContentTeaser.logoUrl)
        imageView.setImageURI(externalContentTeaser.imageUrl)

        // The whole cell is the tap target, not just the call-to-action text; a null listener
        // means the tap does nothing.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                externalContentTeaser.actions.itemAction,
                trackingObject
            )
        }
    }
}
