/*
 * Base row holder for collections, where subclasses implement bind and an optional listener
 * receives teaser actions. trackingObject is looked up from the provider at the holder's current
 * adapter position each time it is read, so the result follows the row's position at that moment.
 */
package app.teaser.action

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.core.tracking.Tracking
import tracking.CollectionTrackingProvider

abstract class CollectionViewHolder(
    itemView: View,
    private val collectionTrackingProvider: CollectionTrackingProvider,
) : RecyclerView.ViewHolder(itemView) {

    var listener: TeaserActionListener? = null

    val trackingObject: Tracking.TrackingObject
        get() = collectionTrackingProvider.getTrackingObject(adapterPosition)

    abstract fun bind()
}
