/*
 * Shows an editorial page teaser in a collection row: the typed bind fills title and subtitle,
 * loads the thumbnail through the live thumb presenter, hides the selection overlay and progress
 * bar, and wires two separate click targets. The no-argument bind undoes the thumbnail binding by
 * detaching that presenter, and the typed bind attaches it again.
 */
package ui.teaser

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.config.ViewIds
import app.teaser.action.CollectionViewHolder
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveThumbImageView
import teaser.EditorialPageTeaser
import tracking.CollectionTrackingProvider

class EditorialTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {
    /**
     * Every view is looked up with requireViewById, so a layout missing any of these ids fails
     * when the holder is constructed, not at bind time.
     */
    private val titleView: TextView = itemView.requireViewById(ViewIds.itemTitle)
    private val subtitleView: TextView = itemView.requireViewById(ViewIds.itemSubtitle)
    private val liveThumbView: LiveThumbImageView = itemView.requireViewById(ViewIds.itemLiveThumbImageView)
    private val selectedOverlay: FrameLayout = itemView.requireViewById(ViewIds.selectedOverlay)
    private val liveProgressBarView: LiveProgressBarView = itemView.requireViewById(ViewIds.itemLiveProgressBarView)
    private val moreInfoView: TextView = itemView.requireViewById(ViewIds.moreInfoTextView)

    /**
     * Only the thumbnail presenter is released; text, visibility and click listeners stay as they
     * were until the next typed bind overwrites them.
     */
    override fun bind() {
        liveThumbView.detachPresenter()
    }

    fun bind(editorialPageTeaser: EditorialPageTeaser) {
        titleView.text = editorialPageTeaser.title
        subtitleView.text = editorialPageTeaser.subtitle
        bindThumb(editorialPageTeaser)
        // Selection and live progress are never shown for editorial teasers, so both are forced
        // hidden on each bind.
        selectedOverlay.visibility = View.GONE
        liveProgressBarView.visibility = View.GONE
        // The whole row runs the teaser's item action with the inherited tracking object; if no
        // listener is set, the safe call drops the click.
        itemView.setOnClickListener {
            listener?.onCollectionActionTriggered(
                editorialPageTeaser.actions.itemAction,
                trackingObject
            )
        }
        // More info is always shown here and opens the editorial page itself, a second action
        // apart from the row click.
        moreInfoView.visibility = View.VISIBLE
        moreInfoView.setOnClickListener { listener?.onEditorialPageTeaserClicked(editorialPageTeaser) }
    }

    /**
     * The URL is set before attachPresenter, so the attached presenter holds this teaser's image
     * rather than one from an earlier bind.
     */
    private fun bindThumb(editorialPageTeaser: EditorialPageTeaser) {
        liveThumbView.liveThumbImageViewPresenter.defaultImageUrl = editorialPageTeaser.imageUrl
        liveThumbView.attachPresenter()
    }
}
