/*
 * Binds a ProgramTeaser to a grid card that shows title, subtitle, logo, a live thumbnail, a live
 * progress bar and time, a recording status, a play button and a badge. The two presenters passed
 * to the constructor are handed to their views once in init and reused for every teaser the holder
 * shows. Each bind(programTeaser, ...) only sets the teaser's values on them and attaches them
 * again, and the no-argument bind detaches them and drops the recording listener. The selected
 * flag switches the card between two modes: selected hides the play button and the more-info text
 * and sends every click to onProgramTeaserClicked, while unselected routes clicks to the teaser's
 * actions with a tracking object.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import appresources.R
import app.teaser.action.CollectionAction
import app.teaser.action.CollectionViewHolder
import collection.RecordingAction
import tracking.CollectionTrackingProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindViewHolderView
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveThumbImageView
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import teaserstate.ActionsState as ActionsViewState
import hub.teaser.ViewSize
import teaser.ProgramTeaser
import app.media.getThemeColor

class ProgramTeaserViewHolder(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider,
    liveProgressTimeViewPresenter: LiveProgressTimePresenter,
    recordingStatusLiveIconViewPresenter: RecordingStatePresenter
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    /**
     * Each requireViewById throws at construction if the inflated layout lacks that id, so a
     * layout that drops one of these views fails when the holder is created rather than at bind
     * time.
     */
    private val title: TextView = itemView.requireViewById(R.id.itemTitle)
    private val subtitle: TextView = itemView.requireViewById(R.id.itemSubtitle)
    private val liveProgressBar: LiveProgressBarView = itemView.requireViewById(R.id.itemLiveProgressBarView)
    private val liveProgressTimeView: LiveProgressTimeTextView = itemView.requireViewById(R.id.itemLiveProgressTimeTextView)
    private val lowerCardContainer: ViewGroup = itemView.requireViewById(R.id.itemLowerCardContainer)
    private val liveThumbImageView: LiveThumbImageView = itemView.requireViewById(R.id.itemLiveThumbImageView)
    private val logoView: SimpleDraweeView = itemView.requireViewById(R.id.itemLogoDraweeView)
    private val playButtonTextView: TextView = itemView.requireViewById(R.id.itemPlayButtonTextView)
    private val moreInfoTextView: TextView = itemView.requireViewById(R.id.moreInfoTextView)
    private val recordingStatusView: RecordingStatusLiveIconTextView = itemView.requireViewById(R.id.recordingStatusLiveIconTextView)
    private val selectedOverlay: FrameLayout = itemView.requireViewById(R.id.selectedOverlay)
    private val badgeView: View by bindViewHolderView(R.id.badgeContainer)

    init {
        // Only MATCH_PARENT changes the width; any other size keeps the width from the inflated
        // layout. This assumes itemView already carries layout params.
        if (teaserWidth == ViewSize.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The presenters are set once per holder here; binds only update their fields, so a
        // recycled holder keeps the same presenter instances.
        liveProgressTimeView.setLiveProgressTimeViewPresenter(liveProgressTimeViewPresenter)
        recordingStatusView.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconViewPresenter
    }

    /**
     * Drives the play button rather than badgeView: the button is shown only when the card is not
     * selected and actions.playTextRes is non-null. For example, selected = true hides it even
     * with a play text. isPrimary only picks between the primary and secondary background and text
     * color.
     */
    private fun bindBadge(actions: ActionsViewState, selected: Boolean) {
        val playTextRes = actions.playTextRes

        val visibility = if (!selected && playTextRes != null) {
            playButtonTextView.setText(playTextRes)
            if (actions.isPrimary) {
                playButtonTextView.setBackgroundResource(R.drawable.bg_play_button_primary)
                playButtonTextView.setTextColor(playButtonTextView.context.getThemeColor(R.color.playButtonPrimaryTextColor))
            } else {
                playButtonTextView.setBackgroundResource(R.drawable.bg_play_button_secondary)
                playButtonTextView.setTextColor(playButtonTextView.context.getThemeColor(R.color.playButtonSecondaryTextColor))
            }
            View.VISIBLE
        } else {
            View.GONE
        }
        playButtonTextView.visibility = visibility
    }

    private fun bindTeaserBackground(programTeaser: ProgramTeaser) {
        // A null background resource clears the background, so a recycled card never keeps the
        // previous teaser's background.
        lowerCardContainer.setBackgroundResource(programTeaser.backgroundRes ?: 0)
    }

    private fun bindClickListeners(programTeaser: ProgramTeaser, selected: Boolean) {
        // When selected, both the card and the lower card report a plain teaser click without
        // tracking; the actions are used only when not selected.
        if (selected) {
            itemView.setOnClickListener { onItemClicked(programTeaser, it) }
            lowerCardContainer.setOnClickListener { onLowerCardClicked(programTeaser, it) }
        } else {
            // Read once here so the lambdas below send the tracking object as it was at bind time,
            // and item and lower-card clicks report the same one.
            val trackingObject = trackingObject
            val primaryAction = programTeaser.actions.buttonAction
            // A RecordingAction as the button action makes a tap on the card report the recording
            // state instead of triggering the action; the lower card still triggers itemAction
            // either way.
            if (primaryAction is RecordingAction) {
                itemView.setOnClickListener { onPrimaryActionClicked(programTeaser, primaryAction, it) }
            } else {
                itemView.setOnClickListener { onItemTrackingClicked(programTeaser, trackingObject, it) }
            }

            lowerCardContainer.setOnClickListener { onLowerCardTrackingClicked(programTeaser, trackingObject, it) }
        }
    }

    private fun onItemClicked(programTeaser: ProgramTeaser, view: View) {
        listener?.onProgramTeaserClicked(programTeaser)
    }

    private fun onLowerCardClicked(programTeaser: ProgramTeaser, view: View) {
        listener?.onProgramTeaserClicked(programTeaser)
    }

    private fun onPrimaryActionClicked(programTeaser: ProgramTeaser, primaryAction: CollectionAction, view: View) {
        // The cast holds because bindClickListeners passes this only an action it has already
        // checked to be a RecordingAction.
        listener?.onProgramRecordingStateClicked(programTeaser, (primaryAction as RecordingAction).recordingViewState)
    }

    private fun onItemTrackingClicked(programTeaser: ProgramTeaser, trackingReferenceLabel: Tracking.TrackingObject, view: View?) {
        // Sends the button action, while the lower-card variant below sends the item action; both
        // pass the tracking object captured in bindClickListeners.
        listener?.onCollectionActionTriggered(programTeaser.actions.buttonAction, trackingReferenceLabel)
    }

    private fun onLowerCardTrackingClicked(programTeaser: ProgramTeaser, trackingReferenceLabel: Tracking.TrackingObject, view: View?) {
        listener?.onCollectionActionTriggered(programTeaser.actions.itemAction, trackingReferenceLabel)
    }

    private fun bindLiveThumb(programTeaser: ProgramTeaser) {
        // The presenter's URLs and interval are set before attachPresenter so it starts with this
        // teaser's values rather than the previous teaser's.
        liveThumbImageView.liveThumbImageViewPresenter.overrideImageUrl = programTeaser.liveThumbUrl
        liveThumbImageView.liveThumbImageViewPresenter.defaultImageUrl = programTeaser.liveThumbFallback
        liveThumbImageView.liveThumbImageViewPresenter.liveInterval = programTeaser.liveInterval
        liveThumbImageView.attachPresenter()
    }

    private fun bindLiveProgress(programTeaser: ProgramTeaser) {
        // Same order as the thumbnail: interval and non-live progress first, then attach.
        liveProgressBar.liveInterval = programTeaser.liveInterval
        liveProgressBar.nonLiveProgress = programTeaser.nonLiveProgress
        liveProgressBar.attachPresenter()
    }

    private fun bindRecordingStatus(programTeaser: ProgramTeaser) {
        recordingStatusView.recordingStatusLiveIconViewPresenter?.setRecordingParams(programTeaser.recordingParams)
        recordingStatusView.recordingStatusLiveIconViewPresenter?.liveInterval = programTeaser.liveInterval
        // The more-info click is wired only when the recording state changes, so it always reports
        // the latest state. Until the first callback, the view has no click listener.
        moreInfoTextView.setOnClickListener(null)
        recordingStatusView.setRecordingStateListener(object : RecordingStatusLiveIconTextView.RecordingStateListener {
            override fun onRecordingStateChanged(recordingViewState: RecordingItemState) {
                // The lambda captures this bind's teaser and the state from the latest callback; a
                // later callback replaces it with the newer state.
                moreInfoTextView.setOnClickListener { listener?.onProgramRecordingStateClicked(programTeaser, recordingViewState) }
            }
        })
    }

    private fun bindLiveProgressTime(programTeaser: ProgramTeaser) {
        // The presenter getter may return null; then the interval is not set, but attachPresenter
        // still runs.
        liveProgressTimeView.getLiveProgressTimeViewPresenter()?.liveInterval = programTeaser.liveInterval
        liveProgressTimeView.attachPresenter()
    }

    // Detaches the presenters of the live views and drops the recording state listener.
    override fun bind() {
        // Each detach pairs with an attachPresenter call in the bind helpers for the live
        // thumbnail, the progress bar and the progress time.
        liveThumbImageView.detachPresenter()
        liveProgressBar.detachPresenter()
        liveProgressTimeView.detachPresenter()
        recordingStatusView.clearRecordingStateListener()
    }

    /**
     * highlighted only toggles the selected overlay, while selected controls the play button, the
     * more-info text and click routing; both default to false, the unselected mode.
     */
    fun bind(programTeaser: ProgramTeaser, highlighted: Boolean = false, selected: Boolean = false) {
        title.setText(programTeaser.title)
        subtitle.setText(programTeaser.subtitle)
        bindLiveProgress(programTeaser)
        bindLiveProgressTime(programTeaser)
        bindTeaserBackground(programTeaser)
        bindLiveThumb(programTeaser)
        logoView.setImageURI(programTeaser.logoUrl)
        // Recording status is bound before the click listeners; it clears the more-info listener,
        // which is set again only by the recording-state callback.
        bindRecordingStatus(programTeaser)
        bindBadge(programTeaser.actions, selected)
        bindClickListeners(programTeaser, selected)
        selectedOverlay.visibility = if (highlighted) View.VISIBLE else View.GONE
        moreInfoTextView.visibility = if (!selected) View.VISIBLE else View.GONE
        badgeView.visibility = if (!programTeaser.isBadgeHidden) View.VISIBLE else View.GONE
    }
}
