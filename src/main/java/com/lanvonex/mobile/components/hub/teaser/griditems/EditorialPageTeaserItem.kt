/*
 * Shows an editorial page teaser as a title plus image in a grid cell, with an optional full-width
 * stretch chosen at construction. bindPage takes over the per-item binding from the empty bind()
 * override. It wires a tap on the whole cell to the page's item action and this holder's tracking
 * object.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import hub.teaser.ViewSize
import mobile.R
import teaser.EditorialPageTeaser
import tracking.CollectionTrackingProvider

/**
 * Editorial module
 */
class EditorialPageTeaserItem(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    private val titleView: TextView = itemView.requireViewById(R.id.titleView)
    private val imageView: SimpleDraweeView = itemView.requireViewById(R.id.imageView)

    init {
        // Any size other than MATCH_PARENT leaves the inflated width untouched.
        if (teaserWidth == ViewSize.MATCH_PARENT){
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {}

    fun bindPage(editorialPageTeaser: EditorialPageTeaser) {
        titleView.text = editorialPageTeaser.title
        imageView.setImageURI(editorialPageTeaser.imageUrl)


        // listener and trackingObject are read when the tap happens, not when bindPage runs, so
        // later changes to either are still picked up.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                editorialPageTeaser.actions.itemAction,
                trackingObject
            )
        }
    }
}
