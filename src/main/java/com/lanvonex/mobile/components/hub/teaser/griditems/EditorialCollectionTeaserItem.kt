/*
 * Binds an editorial collection teaser into a grid cell. The constructor resolves the title and
 * image views and can widen the cell. bindCollection then fills those views from the teaser and
 * installs a click handler that forwards the teaser's item action together with this holder's
 * tracking object. The inherited bind() is a no-op, so all per-item work happens in
 * bindCollection.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import hub.teaser.ViewSize
import mobile.R
import teaser.EditorialCollectionTeaser
import tracking.CollectionTrackingProvider

/**
 * Editorial module
 */
class EditorialCollectionTeaserItem(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    /**
     * requireViewById throws when the inflated layout lacks the id, so a layout mismatch fails
     * when the holder is built instead of at bind time.
     */
    private val titleView: TextView = itemView.requireViewById(R.id.titleView)
    private val imageView: SimpleDraweeView = itemView.requireViewById(R.id.imageView)

    init {
        // Only MATCH_PARENT changes the width; any other size keeps the width from the layout, and
        // the item view must already have layout params at this point.
        if (teaserWidth == ViewSize.MATCH_PARENT){
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun bind() {}

    fun bindCollection(editorialCollectionTeaser: EditorialCollectionTeaser) {
        titleView.text = editorialCollectionTeaser.title
        imageView.setImageURI(editorialCollectionTeaser.imageUrl)

        // A new listener replaces the old one on each bind, so a reused holder never fires the
        // previous teaser's action; a null listener turns the tap into a no-op.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                editorialCollectionTeaser.actions.itemAction,
                trackingObject
            )
        }
    }
}
