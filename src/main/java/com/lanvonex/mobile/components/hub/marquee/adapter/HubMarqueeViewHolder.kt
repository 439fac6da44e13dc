/*
 * Base class for the marquee holders. It inflates the given layout against the parent without
 * attaching it, which RecyclerView does itself. Subclasses get a click listener slot that the
 * adapter fills and a tracking object for the holder's current position.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.teaser.action.TeaserActionListener
import tracking.CollectionTrackingProvider
import com.lanvonex.core.tracking.Tracking

@StabilityInferred(parameters = 0)
internal abstract class HubMarqueeViewHolder(itemView: View, private val collectionTrackingProvider: CollectionTrackingProvider) : RecyclerView.ViewHolder(itemView) {

    constructor(
            parent: ViewGroup,
            @LayoutRes layoutRes: Int,
            collectionTrackingProvider: CollectionTrackingProvider): this(
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false),
            collectionTrackingProvider
    )

    /**
     * Computed from adapterPosition on each read, so it follows moves in the list. RecyclerView
     * reports NO_POSITION while the holder has no bound position.
     */
    val trackingObject: Tracking.TrackingObject
        get() = collectionTrackingProvider.getTrackingObject(adapterPosition)

    var clickListener: TeaserActionListener? = null

    abstract fun recycle()
}
