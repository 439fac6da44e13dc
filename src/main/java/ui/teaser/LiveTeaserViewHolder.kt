/*
 * Shows a live teaser in a collection row with title, subtitle and a thumbnail loaded through the
 * live thumb presenter. The typed bind hides the selection overlay, progress bar and more-info
 * text, and this holder sets no click listeners at all.
 */
package ui.teaser

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.config.ViewIds
import app.teaser.action.CollectionViewHolder
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveThumbImageView
import teaser.Teaser2 as TeaserModel
import tracking.CollectionTrackingProvider

class LiveTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {
    private val titleView: TextView = itemView.requireViewById(ViewIds.itemTitle)
    private val subtitleView: TextView = itemView.requireViewById(ViewIds.itemSubtitle)
    private val liveThumbView: LiveThumbImageView = itemView.requireViewById(ViewIds.itemLiveThumbImageView)
    private val selectedOverlay: FrameLayout = itemView.requireViewById(ViewIds.selectedOverlay)
    private val liveProgressBarView: LiveProgressBarView = itemView.requireViewById(ViewIds.itemLiveProgressBarView)
    private val moreInfoView: TextView = itemView.requireViewById(ViewIds.moreInfoTextView)

    /**
     * Only detaches the thumbnail presenter, undoing the attach done in bindThumb.
     */
    override fun bind() {
        liveThumbView.detachPresenter()
    }

    /**
     * Teaser2 is imported under the alias TeaserModel; only its title, subtitle and imageUrl are
     * read.
     */
    fun bind(teaserModel: TeaserModel) {

        titleView.text = teaserModel.title
        subtitleView.text = teaserModel.subtitle
        bindThumb(teaserModel)
        selectedOverlay.visibility = View.GONE
        liveProgressBarView.visibility = View.GONE
        // Unlike the editorial holder, more info stays hidden, so this row offers no secondary
        // action.
        moreInfoView.visibility = View.GONE
    }

    /**
     * Only the default image URL is given to the presenter before attaching; no override URL or
     * live interval is set here.
     */
    private fun bindThumb(teaserModel: TeaserModel) {
        liveThumbView.liveThumbImageViewPresenter.defaultImageUrl = teaserModel.imageUrl
        liveThumbView.attachPresenter()
    }
}
