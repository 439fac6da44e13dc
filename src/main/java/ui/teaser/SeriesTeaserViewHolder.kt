/*
 * Shows a series teaser with title, image, logo and a recording marker; the row click runs the
 * teaser's button action rather than an item action. It holds no presenters, so the no-argument
 * bind has nothing to release.
 */
package ui.teaser

import android.view.View
import android.widget.TextView
import app.config.ViewIds
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import teaser.SeriesTeaser
import res.DrawableIds
import tracking.CollectionTrackingProvider

class SeriesTeaserViewHolder(parent: View, collectionTrackingProvider: CollectionTrackingProvider) :
    CollectionViewHolder(parent, collectionTrackingProvider) {
    private val titleView: TextView = itemView.requireViewById(ViewIds.itemTitle)
    private val imageView: SimpleDraweeView = itemView.requireViewById(ViewIds.itemImageView)
    private val logoView: SimpleDraweeView = itemView.requireViewById(ViewIds.itemLogoDraweeView)
    private val recordingStatusView: TextView = itemView.requireViewById(ViewIds.recordingStatusIcon)

    override fun bind() {
        // Nothing to do here
    }

    fun bind(seriesTeaser: SeriesTeaser) {
        titleView.text = seriesTeaser.title
        imageView.setImageURI(seriesTeaser.imageUrl)
        logoView.setImageURI(seriesTeaser.logoUrl)
        // Only recordingState.isActive is passed on, and it alone decides whether the marker
        // shows.
        bindRecordingStatus(seriesTeaser.recordingState.isActive)

        // The click sends the button action with the inherited tracking object; with no listener
        // set, the safe call drops it.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                seriesTeaser.actions.buttonAction,
                trackingObject
            )
        }
    }

    /**
     * The marker text is reset from the resource on every bind; INVISIBLE rather than GONE keeps
     * its space in the layout when isActive is false, so the row does not shift between series.
     */
    private fun bindRecordingStatus(hasPendingRecordings: Boolean) {
        recordingStatusView.setText(DrawableIds.recordingIcon)
        recordingStatusView.visibility = if (hasPendingRecordings) View.VISIBLE else View.INVISIBLE
    }
}
