/*
 * Binds a program teaser into a collection row with live progress, a live thumbnail, a logo and
 * recording status. Two presenters passed in at construction are handed to the progress time and
 * recording views once in init; the typed bind then feeds each view this teaser's data, attaches
 * their presenters and picks the row action from hideMoreInfo. The no-argument bind detaches the
 * thumbnail, progress bar and progress time presenters, clears the recording listener and hides
 * more info, undoing what the typed bind set up.
 */
package ui.teaser

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.config.ViewIds
import app.teaser.action.CollectionViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveThumbImageView
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import teaser.ProgramTeaser
import tracking.CollectionTrackingProvider
import ui.ViewUtils

/**
 * View holder for program teasers.
 */
class ProgramTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: CollectionTrackingProvider,
    liveProgressTimeViewPresenter: LiveProgressTimePresenter,
    recordingStatusLiveIconViewPresenter: RecordingStatePresenter
) : CollectionViewHolder(parent, collectionTrackingProvider) {
    /**
     * All views are looked up with requireViewById at construction, so each id must exist in the
     * inflated layout or creating the holder throws.
     */
    private var titleView: TextView = itemView.requireViewById(ViewIds.itemTitle)
    private var subtitleView: TextView = itemView.requireViewById(ViewIds.itemSubtitle)

    private var liveProgressBarView: LiveProgressBarView = itemView.requireViewById(ViewIds.itemLiveProgressBarView)
    private var liveProgressTimeView: LiveProgressTimeTextView =
        itemView.requireViewById(ViewIds.itemLiveProgressTimeTextView)

    private var liveThumbView: LiveThumbImageView = itemView.requireViewById(ViewIds.itemLiveThumbImageView)
    private var moreInfoView: TextView = itemView.requireViewById(ViewIds.moreInfoTextView)
    private var logoView: SimpleDraweeView = itemView.requireViewById(ViewIds.itemLogoDraweeView)
    private var recordingStatusView: RecordingStatusLiveIconTextView = itemView.requireViewById(
        ViewIds.recordingStatusLiveIconTextView
    )

    private var selectedOverlay: FrameLayout = itemView.requireViewById(ViewIds.selectedOverlay)

    /**
     * These presenters are set once for the lifetime of the holder; each typed bind only updates
     * their interval and recording parameters.
     */
    init {
        liveProgressTimeView.setLiveProgressTimeViewPresenter(liveProgressTimeViewPresenter)
        recordingStatusView.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconViewPresenter
    }

    /**
     * Clearing the recording listener keeps a later state change from rewiring the more-info click
     * to an earlier teaser; more info stays hidden until the typed bind decides.
     */
    override fun bind() {
        liveThumbView.detachPresenter()
        liveProgressBarView.detachPresenter()
        liveProgressTimeView.detachPresenter()
        recordingStatusView.clearRecordingStateListener()
        moreInfoView.visibility = View.GONE
    }

    /**
     * selected shows the overlay; hideMoreInfo both hides the more-info text and switches the row
     * click. Example: hideMoreInfo = true sends onProgramTeaserClicked with the teaser, false
     * sends the item action with the tracking object.
     */
    fun bind(programTeaser: ProgramTeaser, selected: Boolean, hideMoreInfo: Boolean) {
        titleView.text = programTeaser.title
        subtitleView.text = programTeaser.subtitle

        // Progress bar, progress time and thumbnail each receive the same liveInterval from the
        // teaser before their presenters attach.
        bindProgress(programTeaser)
        bindLiveProgressTime(programTeaser)
        bindThumb(programTeaser)
        logoView.setImageURI(programTeaser.logoUrl)

        // The lambda captures hideMoreInfo and programTeaser from this bind, so the choice follows
        // the values of the bind that set this listener.
        itemView.setOnClickListener {
            if (hideMoreInfo) {
                listener?.onProgramTeaserClicked(programTeaser)
            } else {
                listener?.onCollectionActionTriggered(
                    programTeaser.actions.itemAction,
                    trackingObject
                )
            }
        }

        // More info gets its click listener only from the recording state callback, not directly
        // in this method.
        bindRecordingStatus(programTeaser)
        ViewUtils.setVisible(selectedOverlay, selected)
        ViewUtils.setVisible(moreInfoView, !hideMoreInfo)
    }

    /**
     * All three presenter values are assigned before attachPresenter, so the attach sees this
     * teaser's URLs and interval together.
     */
    private fun bindThumb(programTeaser: ProgramTeaser) {
        liveThumbView.liveThumbImageViewPresenter.defaultImageUrl = programTeaser.imageUrl
        liveThumbView.liveThumbImageViewPresenter.overrideImageUrl = programTeaser.liveThumbUrl
        liveThumbView.liveThumbImageViewPresenter.liveInterval = programTeaser.liveInterval
        liveThumbView.attachPresenter()
    }

    /**
     * nonLiveProgress and liveInterval are both set on the bar before its presenter is attached.
     */
    private fun bindProgress(programTeaser: ProgramTeaser) {
        liveProgressBarView.nonLiveProgress = programTeaser.nonLiveProgress
        liveProgressBarView.liveInterval = programTeaser.liveInterval
        liveProgressBarView.attachPresenter()
    }

    /**
     * The presenter getter is nullable; if it returns null the interval is skipped but
     * attachPresenter still runs.
     */
    private fun bindLiveProgressTime(programTeaser: ProgramTeaser) {
        liveProgressTimeView.getLiveProgressTimeViewPresenter()?.liveInterval = programTeaser.liveInterval
        liveProgressTimeView.attachPresenter()
    }

    /**
     * Parameters and interval go through the nullable presenter property and are skipped if it is
     * null. The listener object captures this programTeaser, and each reported RecordingItemState
     * replaces the more-info click so it passes the latest state with this teaser.
     */
    private fun bindRecordingStatus(programTeaser: ProgramTeaser) {
        recordingStatusView.recordingStatusLiveIconViewPresenter?.setRecordingParams(programTeaser.recordingParams)
        recordingStatusView.recordingStatusLiveIconViewPresenter?.liveInterval = programTeaser.liveInterval
        recordingStatusView.setRecordingStateListener(object :
            RecordingStatusLiveIconTextView.RecordingStateListener {
            override fun onRecordingStateChanged(recordingViewState: RecordingItemState) {
                moreInfoView.setOnClickListener {
                    listener?.onProgramRecordingStateClicked(
                        programTeaser,
                        recordingViewState
                    )
                }
            }
        })
    }
}
