/*
 * Inflates the player control layout into itself, draws stream info, button states, progress and
 * ad cues on its child views, and turns taps and seek-bar drags into PlayerAction values for one
 * listener. Three state properties drive drawing: playerControlStreamInfoViewState fills the icon,
 * background, title and subtitle; playerControlsViewState shows, hides and activates each control;
 * playerControlProgressViewState moves the progress bar. The overlay color and the progress
 * visibility read both view states, so each setter draws against whatever the other property holds
 * at that moment, and the order of assignments matters. Click handlers read
 * playerControlsViewState only when a tap happens, so they follow later state changes without the
 * listener being set again.
 */
package com.lanvonex.mobile.components.mediaplayer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.BoolIds
import app.config.DimenIds
import app.config.LayoutIds
import app.config.ViewIds
import app.media.getThemeColor
import app.media.setImageUriWithSize
import app.media.setTextRes
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView
import com.lanvonex.core.component.player.ButtonStateDefaults
import com.lanvonex.core.component.player.PlayerControlState
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.ProgressControl
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.NormalizedAdCuesWithDuration
import com.lanvonex.core.views.ViewProgress
import app.media.setTextRes as setIconFont
import com.lanvonex.mobile.views.setTitle
import resources.DimensRes
import resources.DrawableIds

/**
 * View class used within the media player to display information about the stream and to control
 * the player.
 */
class PlayerControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val playerControlsButtonClose: TextView by bindView(ViewIds.playerControlsButtonClose)
    private val playerControlsChannelIcon: SimpleDraweeView by bindView(ViewIds.playerControlsChannelIcon)
    private val playerControlsTitle: TextView by bindView(ViewIds.playerControlsTitle)
    private val playerControlsSubtitle: TextView by bindView(ViewIds.playerControlsSubtitle)
    private val playerControlsBackgroundOverlay: View by bindView(ViewIds.playerControlsBackgroundOverlay)
    private val playerControlsButtonPlayPause: TextView by bindView(ViewIds.playerControlsButtonPlayPause)
    private val playerControlsButtonRewind: TextView by bindView(ViewIds.playerControlsButtonRewind)
    private val playerControlsButtonRestart: TextView by bindView(ViewIds.playerControlsButtonRestart)
    private val playerControlsButtonForward: TextView by bindView(ViewIds.playerControlsButtonForward)
    private val playerControlsButtonLive: TextView by bindView(ViewIds.playerControlsButtonLive)
    private val playerControlsMediaMenuButton: TextView by bindView(ViewIds.playerControlsMediaMenuButton)
    private val playerControlsPipButton: TextView by bindView(ViewIds.playerControlsPipButton)
    private val playerControlsFullscreenButton: TextView by bindView(ViewIds.playerControlsFullscreenButton)
    private val playerControlsVolumeButton: TextView by bindView(ViewIds.playerControlsVolumeButton)
    private val playerControlsProgress: ProgressControl by bindView(ViewIds.playerControlsProgress)
    private val playerControlsBackgroundImage: SimpleDraweeView by bindView(ViewIds.playerControlsBackgroundImage)
    private val playerControlsRemainingTime: TextView by bindView(ViewIds.playerControlsRemainingTime)
    private val playerControlsMain: ConstraintLayout by bindView(ViewIds.playerControlsMain)
    private val playerControlsHeader: ConstraintLayout by bindView(ViewIds.playerControlsHeader)
    private val playerControlsRecordingButton: TextView by bindView(ViewIds.playerControlsRecordingButton)
    private val playerControlsSkipAdsButton: ConstraintLayout by bindView(ViewIds.playerControlsSkipAdsButton)

    init {
        // The layout must be inflated before any setter touches a bound child view, since every
        // bound view lives in this layout.
        inflate(context, LayoutIds.playerControlView, this)
    }

    /**
     * The `= null` initializers here and below do not run the custom setters, so construction
     * never touches the progress control; only later assignments forward cues to it.
     */
    var normalizedAdCues: NormalizedAdCues? = null
        set(value) {
            field = value
            playerControlsProgress.setAdCues(value)
        }

    var normalizedAdCuesWithDuration: NormalizedAdCuesWithDuration? = null
        set(value) {
            field = value
            playerControlsProgress.setAdCueWithDuration(value)
        }

    /**
     * Each assignment replaces the recording button's click listener; assigning null leaves a
     * listener that does nothing on a tap.
     */
    var recordingButtonListener: (() -> Unit)? = null
        set(value) {
            playerControlsRecordingButton.setOnClickListener { view -> value?.invoke() }
        }

    /**
     * The same touch listener is also installed on the header, so touches there reach it as well;
     * passing null clears both.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        playerControlsHeader.setOnTouchListener(l)
    }

    /**
     * Every assignment rebinds all buttons, the skip-ads button and the seek listener to the same
     * callback. The state lambdas are evaluated at tap time, so play/pause picks IdleState when
     * the state is paused and BufferingState otherwise, using the state current at the tap. The
     * close button checks ButtonStateDefaults instead of the view state.
     */
    var playerActionListener: ((PlayerAction) -> Unit)? = null
        set(value) {
            setClickAction(playerControlsButtonClose, value, { ButtonStateDefaults }, { CloseAction })
            setClickAction(playerControlsButtonPlayPause, value, { playerControlsViewState.playPause }) {
                if (playerControlsViewState.paused) IdleState else BufferingState
            }
            setClickAction(playerControlsButtonRewind, value, { playerControlsViewState.rewind }) { LoadingState }
            setClickAction(playerControlsButtonForward, value, { playerControlsViewState.forward }) { ForwardAction }
            setClickAction(playerControlsButtonRestart, value, { playerControlsViewState.restart }) { ErrorState }
            setClickAction(playerControlsButtonLive, value, { playerControlsViewState.switchToLive }) { LiveAction }
            setClickAction(playerControlsMediaMenuButton, value, { playerControlsViewState.mediaTracks }) { PausedState }
            setClickAction(playerControlsPipButton, value, { playerControlsViewState.pip }) { EndedState }
            setClickAction(playerControlsFullscreenButton, value, { playerControlsViewState.fullscreen }) { FullscreenAction }
            setClickAction(playerControlsVolumeButton, value, { playerControlsViewState.volume }) { VolumeAction }
            setSkipAdsClickAction(value) { NoneAction }
            playerControlsProgress.setOnSeekBarChangeListener(ProgressSeekListener(value))
        }

    var playerControlProgressViewState: ViewProgress? = null
        set(value) {
            field = value
            // A null value leaves the bar and remaining-time text at their last values; only the
            // visibility below changes.
            value?.let {
                playerControlsProgress.setProgress(it)
                playerControlsRemainingTime.text = it.remainingTime
            }
            // Both views show only when progress exists and a control mode is set; for example, a
            // non-null progress with controlMode null still hides them.
            val visibility = if (value == null || playerControlsViewState.controlMode == null) View.GONE else View.VISIBLE
            playerControlsProgress.visibility = visibility
            playerControlsRemainingTime.visibility = visibility

            // This reapplies the overlay color over the drawable set by the stream-info setter,
            // but only when shouldShowOverlay allows it.
            if (shouldShowOverlay()) {
                playerControlsBackgroundOverlay.setBackgroundColor(playerControlStreamInfoViewState.backgroundOverlayColor)
            }
        }

    var playerControlStreamInfoViewState: PlayerControlStreamInfoViewState = PlayerControlStreamInfoViewState(null, null, null)
        set(value) {
            // The field is written first, so the reads of playerControlStreamInfoViewState below
            // already see the new value.
            field = value
            playerControlsChannelIcon.setImageURI(value.iconUrl, context)

            // A radius of 50 is passed when blurBackground is true, otherwise 0.
            val blurRadius = if (playerControlStreamInfoViewState.blurBackground) 50 else 0
            playerControlsBackgroundImage.setImageUriWithSize(
                playerControlStreamInfoViewState.backgroundUrl,
                blurRadius
            )

            // INVISIBLE keeps the background image's space in the layout, unlike the GONE used for
            // the subtitle.
            playerControlsBackgroundImage.visibility = if (value.backgroundUrl == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // This drawable stays until the controls-state or progress setter replaces it with a
            // plain color, which they do only when that color is not white.
            playerControlsBackgroundOverlay.setBackgroundResource(value.backgroundOverlayResourceDrawable)
            playerControlsTitle.text = value.title
            playerControlsSubtitle.text = value.subTitle
            playerControlsSubtitle.visibility = if (value.subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    var playerControlsViewState: PlayerControlsViewState = PlayerControlsViewState()
        set(value) {
            // The field is stored before binding because the click lambdas and shouldShowOverlay
            // read this property.
            field = value

            bindButtonState(playerControlsButtonRewind, value.rewind)
            bindButtonState(playerControlsButtonForward, value.forward)
            bindButtonState(playerControlsButtonRestart, value.restart)
            bindButtonState(playerControlsButtonPlayPause, value.playPause)
            bindButtonState(playerControlsButtonLive, value.switchToLive)
            bindButtonState(playerControlsMediaMenuButton, value.mediaTracks)
            bindButtonState(playerControlsPipButton, value.pip)
            bindButtonState(playerControlsFullscreenButton, value.fullscreen)
            bindButtonState(playerControlsVolumeButton, value.volume)

            // The progress bar, remaining time and skip-ads button use the same visible and
            // activated rules as the text buttons.
            bindButtonState(playerControlsProgress, value.progress)
            bindButtonState(playerControlsRemainingTime, value.remainingTime)

            bindButtonState(playerControlsSkipAdsButton, value.skipAdsButton)

            playerControlsButtonPlayPause.setTextRes(
                if (value.paused) DrawableIds.playIcon else DrawableIds.pauseIcon
            )

            val visibilityFlag = if (value.showOnlyTitle) View.GONE else View.VISIBLE
            playerControlsMain.visibility = visibilityFlag

            // The media menu was just made visible by bindButtonState from mediaTracks; in
            // title-only mode it is forced to GONE afterwards, so this must stay after that call.
            if (value.showOnlyTitle) {
                playerControlsMediaMenuButton.visibility = View.GONE
            } else if (playerControlStreamInfoViewState.backgroundOverlayColor != Color.WHITE) {
                playerControlsBackgroundOverlay.setBackgroundColor(playerControlStreamInfoViewState.backgroundOverlayColor)
            }

            val controlMode = value.controlMode
            // A null mode leaves the progress control in whatever mode it was set to before.
            if (controlMode != null) {
                playerControlsProgress.setMode(controlMode)
            }
        }

    /**
     * True only when a control mode is set, the view is not in title-only mode and the overlay
     * color is not white.
     */
    private fun shouldShowOverlay(): Boolean {
        return playerControlsViewState.controlMode != null &&
                !playerControlsViewState.showOnlyTitle &&
                playerControlStreamInfoViewState.backgroundOverlayColor != Color.WHITE
    }

    /**
     * Rewind and restart get an end margin, live and forward a start margin, play/pause neither;
     * all five then get equal padding on every side.
     */
    fun q1() {
        applyButtonPadding(playerControlsButtonRewind, paddingLeft = false, paddingRight = true)
        applyButtonPadding(playerControlsButtonRestart, paddingLeft = false, paddingRight = true)
        applyButtonPadding(playerControlsButtonPlayPause, paddingLeft = false, paddingRight = false)
        applyButtonPadding(playerControlsButtonLive, paddingLeft = true, paddingRight = false)
        applyButtonPadding(playerControlsButtonForward, paddingLeft = true, paddingRight = false)
    }

    /**
     * Replaces the forward button's glyph; setIconFont is an alias of setTextRes.
     */
    fun s1(icon: Int) {
        playerControlsButtonForward.setIconFont(icon)
    }

    /**
     * The text color is resolved from the theme each call, so toggling needs no stored state.
     */
    fun setRecordingButtonActivated(activated: Boolean) {
        if (activated) {
            playerControlsRecordingButton.setTextColor(context.getThemeColor(BoolIds.recordingActiveColor))
        } else {
            playerControlsRecordingButton.setTextColor(context.getThemeColor(BoolIds.recordingInactiveColor))
        }
    }

    fun setRecordingButtonIconFont(icon: Int) {
        playerControlsRecordingButton.setText(icon)
    }

    fun setRecordingButtonVisibility(visibility: Int) {
        playerControlsRecordingButton.visibility = visibility
    }

    /**
     * Drops the close button's top margin and hides the overlay, channel icon, title and subtitle
     * with INVISIBLE, so they keep their space; x1 undoes this.
     */
    fun w1() {
        (playerControlsButtonClose.layoutParams as MarginLayoutParams).apply {
            topMargin = 0
        }.also {
            // Assigning the layout params back makes the view take the changed margin.
            playerControlsButtonClose.layoutParams = it
        }
        playerControlsBackgroundOverlay.visibility = View.INVISIBLE
        playerControlsChannelIcon.visibility = View.INVISIBLE
        playerControlsTitle.visibility = View.INVISIBLE
        playerControlsSubtitle.visibility = View.INVISIBLE
    }

    /**
     * Restores the top margin from a dimension and shows the header views again; the subtitle
     * follows the same blank rule as the stream-info setter.
     */
    fun x1() {
        (playerControlsButtonClose.layoutParams as MarginLayoutParams).apply {
            topMargin = resources.getDimensionPixelSize(DimensRes.playerControlsTopMargin)
        }.also {
            playerControlsButtonClose.layoutParams = it
        }
        playerControlsBackgroundOverlay.visibility = View.VISIBLE
        playerControlsChannelIcon.visibility = View.VISIBLE
        playerControlsTitle.visibility = View.VISIBLE
        playerControlsSubtitle.visibility = if (playerControlStreamInfoViewState.subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun applyButtonPadding(textView: TextView, paddingLeft: Boolean, paddingRight: Boolean) {
        // Margins are touched only when a flag is true; a false flag keeps any existing margin
        // rather than clearing it.
        if (paddingLeft or paddingRight) {
            // This cast requires the text view to be a direct child of a ConstraintLayout.
            val playPauseLayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams

            if (paddingLeft) {
                playPauseLayoutParams.marginStart = context.resources.getDimensionPixelSize(DimenIds.buttonMargin)
            }
            if (paddingRight) {
                playPauseLayoutParams.marginEnd = context.resources.getDimensionPixelSize(DimenIds.buttonMargin)
            }
            // The layout is requested on this view, after the margins on the child's params have
            // changed.
            requestLayout()
        }

        val padding = context.resources.getDimensionPixelSize(DimenIds.buttonPadding)
        textView.setPadding(padding, padding, padding, padding)
    }

    /**
     * The view-state lambda runs at tap time. A disabled button emits no action and performs a
     * long click instead, and a null listener makes an enabled tap do nothing.
     */
    private fun setClickAction(view: View, listener: ((PlayerAction) -> Unit)?, buttonViewState: () -> PlayerControlState, playerAction: () -> PlayerAction) {
        view.setOnClickListener {
            if (!buttonViewState().isEnabled) {
                view.performLongClick()
            } else {
                listener?.invoke(playerAction())
            }
        }
    }

    private fun bindButtonState(view: View, state: PlayerControlState) {
        if (state.isVisible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        // A disabled state marks the view as activated, but its enabled flag is never touched, so
        // it still gets taps and setClickAction can route them to a long click.
        view.isActivated = !state.isEnabled
        view.setTitle(state.title)
    }

    /**
     * Unlike setClickAction there is no enabled check: every tap emits the action when a listener
     * is set.
     */
    private fun setSkipAdsClickAction(listener: ((PlayerAction) -> Unit)?, playerAction: () -> PlayerAction) {
        playerControlsSkipAdsButton.setOnClickListener {
            listener?.invoke(playerAction())
        }
    }

    /**
     * A drag yields SeekStartAction, any number of SeekToAction values, then SeekStopAction with
     * the final position; a null action makes every callback do nothing.
     */
    class ProgressSeekListener internal constructor(private val action: ((PlayerAction) -> Unit)?) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Progress changes not made by the user, such as those from setting
            // playerControlProgressViewState, are filtered out here so they do not echo back as
            // seeks.
            if (fromUser) {
                action?.invoke(SeekToAction(progress))
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            action?.invoke(SeekStartAction())
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // With a null seek bar there is no position to report, so no stop action is sent.
            seekBar?.let { sb ->
                action?.invoke(SeekStopAction(sb.progress))
            }
        }

    }
}
