/*
 * Binds a ProgramTeaser into a marquee card showing title, artwork, channel logo, optional
 * subtitle, a lock overlay, live progress text and bar, and a play or more-info button. The two
 * presenters passed to the constructor are attached to their views once in init, and each bind
 * only updates their inputs and reattaches them. bindPlayButton decides the play button's
 * visibility and hands that value to a RecordingStateBinder, which shows the more-info button only
 * while the play button is GONE. recycle undoes what bind attached, so each bind should be paired
 * with a later recycle before reuse.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindViewHolderView
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.views.live.LiveInterval
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import app.teaser.action.CollectionAction
import app.R
import app.media.getThemeColor
import teaser.ProgramTeaser
import tracking.CollectionTrackingProvider

internal class ProgramTeaserViewHolder(
    parent: ViewGroup,
    liveProgressTimeViewPresenter: LiveProgressTimePresenter,
    recordingStatusLiveIconViewPresenter: RecordingStatePresenter,
    collectionTrackingProvider: CollectionTrackingProvider,
) : HubMarqueeViewHolder(parent, R.layout.program_teaser_item, collectionTrackingProvider) {

    /**
     * requireViewById throws if the id is missing from program_teaser_item, so a layout mismatch
     * fails when the holder is created rather than on first bind.
     */
    private val title: TextView = itemView.requireViewById(R.id.title)
    private val subtitle: TextView = itemView.requireViewById(R.id.subtitle)
    private val liveProgressTimeView: LiveProgressTimeTextView = itemView.requireViewById(R.id.liveProgressTimeTextView)
    private val openDetailContainer: View = itemView.requireViewById(R.id.openDetailContainer)

    private val image: SimpleDraweeView = itemView.requireViewById(R.id.image)
    private val moreInfoButton: TextView = itemView.requireViewById(R.id.moreInfoButton)
    private val playButton: TextView = itemView.requireViewById(R.id.playButton)
    private val recordingStatusLiveIconView: RecordingStatusLiveIconTextView =
        itemView.requireViewById(R.id.recordingStatusLiveIconTextView)
    private val channelLogo: SimpleDraweeView = itemView.requireViewById(R.id.channelLogo)
    private val liveProgressBarView: LiveProgressBarView = itemView.requireViewById(R.id.itemLiveProgressBarView)

    private val lockView: View by bindViewHolderView(R.id.lockView)

    /**
     * The same presenter instances serve every teaser this holder binds; later binds change only
     * their liveInterval and recording parameters.
     */
    init {
        with(liveProgressTimeView) {
            setLiveProgressTimeViewPresenter(liveProgressTimeViewPresenter)
        }

        with(recordingStatusLiveIconView) {
            this.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconViewPresenter
        }
    }

    // region binding
    private fun bindOpenDetailsAction(openProgramDetailsAction: CollectionAction) {
        // With a null clickListener the tap does nothing; the action and trackingObject are
        // captured when the item is bound.
        itemView.setOnClickListener {
            clickListener?.onCollectionActionTriggered(openProgramDetailsAction, trackingObject)
        }
    }

    private fun bindTeaserClick(programTeaser: ProgramTeaser) {
        // A single-action teaser opens itemAction on a card tap; otherwise the card tap fires
        // buttonAction.
        if (programTeaser.actions.isSingleAction) {
            bindOpenDetailsAction(programTeaser.actions.itemAction)
        } else {
            itemView.setOnClickListener {
                clickListener?.onCollectionActionTriggered(
                    programTeaser.actions.buttonAction,
                    trackingObject,
                )
            }
        }
    }

    /**
     * liveInterval and nonLiveProgress are assigned before attachPresenter so the bar starts from
     * this teaser's values.
     */
    private fun bindLiveProgressBar(programTeaser: ProgramTeaser) = with(liveProgressBarView) {
        liveInterval = programTeaser.liveInterval
        nonLiveProgress = programTeaser.nonLiveProgress
        attachPresenter()
    }

    private fun bindRecordingStatus(programTeaser: ProgramTeaser, visibility: Int) = with(recordingStatusLiveIconView) {
        // If the view has no presenter, only the listener below is registered and no recording
        // parameters are pushed.
        recordingStatusLiveIconViewPresenter?.apply {
            setRecordingParams(programTeaser.recordingParams)
            this.liveInterval = programTeaser.liveInterval
        }
        // The binder captures the play button visibility computed in bindPlayButton, so the
        // more-info button always mirrors it inversely.
        setRecordingStateListener(RecordingStateBinder(visibility, this@ProgramTeaserViewHolder, programTeaser))
    }

    private fun updateLiveProgress(liveInterval: LiveInterval?) {
        with(liveProgressTimeView) {
            // recycle detaches this presenter, so every bind must reattach it after swapping in
            // the new interval.
            getLiveProgressTimeViewPresenter()?.liveInterval = liveInterval
            attachPresenter()
        }
    }

    // endregion

    // region RecordingState

    private fun bindPlayButton(programTeaser: ProgramTeaser) = with(playButton) {
        val actionsViewState = programTeaser.actions
        // takeUnless yields null for single-action teasers, so both a single action and a missing
        // playTextRes hide the button; for example, isSingleAction false with playTextRes null
        // gives GONE.
        val badgeTextId = actionsViewState.takeUnless { state -> state.isSingleAction }?.playTextRes
        val visibility = if (actionsViewState.isSingleAction || badgeTextId == null) {
            View.GONE
        } else {
            setText(badgeTextId)
            // Primary actions get the highlighted oval; others get the menu-style rounded
            // background and text colour.
            if (actionsViewState.isPrimary) {
                setBackgroundResource(R.drawable.bg_oval_highlight_avoid)
                setTextColor(context.getThemeColor(R.color.menu_item_text))
            } else {
                setBackgroundResource(R.drawable.rounded_background_menu)
                setTextColor(context.getThemeColor(R.color.show_related_channels_text))
            }

            View.VISIBLE
        }
        setVisibility(visibility)

        // Must run after the visibility is known, because the recording listener decides the
        // more-info button from it.
        bindRecordingStatus(programTeaser, visibility)
    }

    // endregion

    override fun recycle() {
        // Clearing the listener stops the previous teaser's RecordingStateBinder from changing
        // moreInfoButton after the view is reused.
        liveProgressTimeView.detachPresenter()
        recordingStatusLiveIconView.clearRecordingStateListener()
    }

    // region public
    fun bind(programTeaser: ProgramTeaser) {
        title.text = programTeaser.title
        image.setImageURI(programTeaser.imageUrl)
        lockView.setVisibility(if (programTeaser.isAvailable) View.GONE else View.VISIBLE)
        channelLogo.setImageURI(programTeaser.channelLogoUrl)
        subtitle.text = programTeaser.subtitle
        // A null subtitle hides the view; an empty string still shows it.
        subtitle.setVisibility(if (programTeaser.subtitle != null) View.VISIBLE else View.GONE)
        updateLiveProgress(programTeaser.liveInterval)
        bindPlayButton(programTeaser)
        bindLiveProgressBar(programTeaser)
        bindTeaserClick(programTeaser)
        // Unlike the card tap, this container always fires itemAction, whether or not the teaser
        // has a single action.
        openDetailContainer.setOnClickListener {
            clickListener?.onCollectionActionTriggered(
                programTeaser.actions.itemAction,
                trackingObject,
            )
        }
    }
    // endregion

    /**
     * Shows the more-info button as the recording entry point while the play button is hidden.
     */
    private class RecordingStateBinder(
        private val visibility: Int,
        private val holder: ProgramTeaserViewHolder,
        private val programTeaser: ProgramTeaser,
    ) : RecordingStatusLiveIconTextView.RecordingStateListener {
        override fun onRecordingStateChanged(recordingViewState: RecordingItemState) {
            // Each state change sets a new click listener, so a tap reports the most recent
            // recordingViewState together with this teaser.
            if (visibility == View.GONE) {
                holder.moreInfoButton.setVisibility(View.VISIBLE)
                holder.moreInfoButton.setOnClickListener {
                    holder.clickListener?.onProgramRecordingStateClicked(programTeaser, recordingViewState)
                }
            } else {
                holder.moreInfoButton.setVisibility(View.GONE)
            }
        }
    }
}
