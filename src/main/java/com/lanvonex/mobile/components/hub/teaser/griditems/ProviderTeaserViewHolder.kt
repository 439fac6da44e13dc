/*
 * Binds a ProviderTeaser to a card showing its title and logo, with the same logo URL also loaded
 * into the background view. Tapping the container triggers the teaser's button action; the
 * no-argument bind does nothing.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.widget.TextView
import appresources.R
import app.teaser.action.CollectionViewHolder
import tracking.CollectionTrackingProvider
import com.facebook.drawee.view.SimpleDraweeView
import teaser.ProviderTeaser
import app.media.setImageUrl

class ProviderTeaserViewHolder(parent: View, collectionTrackingProvider: CollectionTrackingProvider) :
    CollectionViewHolder(parent, collectionTrackingProvider) {

    private val label: TextView = itemView.requireViewById(R.id.label)
    private val logo: SimpleDraweeView = itemView.requireViewById(R.id.logo)
    private val backgroundView: SimpleDraweeView = itemView.requireViewById(R.id.backgroundView)
    private val container: View = itemView.requireViewById(R.id.container)

    private fun onContainerClicked(providerTeaser: ProviderTeaser, view: View) {
        // trackingObject is read when the click happens, not when the teaser is bound.
        listener?.onCollectionActionTriggered(
            providerTeaser.actions.buttonAction,
            trackingObject
        )
    }

    private fun bindLogo(url: String?) {
        logo.setImageURI(url)
        // The logo URL is reused as the background image; a null URL goes to both views.
        backgroundView.setImageUrl(url, 15)
    }

    override fun bind() = Unit

    fun bind(providerTeaser: ProviderTeaser) {
        label.setText(providerTeaser.title)
        bindLogo(providerTeaser.logoUrl)
        container.setOnClickListener { onContainerClicked(providerTeaser, it) }
    }

    companion object
}
