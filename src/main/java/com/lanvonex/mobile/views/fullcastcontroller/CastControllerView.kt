/*
 * Renders one cast-control page by inflating the player layout into itself, filling the controls'
 * title from resources, and exposing setters that the carousel adapter calls on full and partial
 * binds. Most setters hand a state or listener to the inner controls view. setButtonState and
 * updateStreamInfo also toggle the progress, description, title and thumbnail. updateStreamInfo
 * reads showOnlyTitle from the controls' current button state, so its result depends on
 * setButtonState having run first. The RecordingControls methods forward visibility, icon and
 * activation to the controls.
 */
package com.lanvonex.mobile.views.fullcastcontroller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.PlayerBinding
import app.config.ViewIds
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.recording.RecordingControls
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.NormalizedAdCuesWithDuration
import com.lanvonex.core.views.ViewProgress
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import app.media.setImageUriWithSize
import res.DrawableIds

class CastControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RecordingControls {

    /**
     * Attached to this FrameLayout at inflation, so the child views exist before the init block
     * runs.
     */
    private val binding = PlayerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        with(binding) {
            controls.findViewById<TextView>(ViewIds.castControlsTitle)?.text =
                resources.getString(DrawableIds.castControlsTitle)
        }
    }

    fun bindListeners(
        playerActionListener: ((PlayerAction) -> Unit)?,
        touchListener: OnTouchListener?,
        clickListener: (() -> Unit)?,
        trackingAction: (() -> Unit)?
    ) {
        with(binding) {
            controls.playerActionListener = playerActionListener
            // A click handler is installed even when clickListener is null, and then a click does
            // nothing. Passing all nulls still replaces the earlier handlers.
            controls.findViewById<ConstraintLayout>(ViewIds.controlsLayout)?.setOnClickListener {
                clickListener?.invoke()
            }
            // A null touchListener removes any earlier one.
            container.setOnTouchListener(touchListener)
            controls.recordingButtonListener = trackingAction
        }
    }

    /**
     * Only replaces the controls' stream info; unlike updateStreamInfo, it leaves the thumbnail,
     * description and title as they were.
     */
    fun setStreamInfoState(playerControlStreamInfoViewState: PlayerControlStreamInfoViewState) {
        binding.controls.playerControlStreamInfoViewState = playerControlStreamInfoViewState
    }

    fun setActionListener(playerActionListener: ((PlayerAction) -> Unit)?) {
        binding.controls.playerActionListener = playerActionListener
    }

    fun setButtonState(playerControlButtonViewState: PlayerControlsViewState) {
        with(binding) {
            controls.playerControlsViewState = playerControlButtonViewState
            // Progress shows only while loading, and the description hides when only the title is
            // to be shown.
            progress.visibility =
                if (playerControlButtonViewState.loading) View.VISIBLE else View.GONE
            descriptionText.visibility =
                if (!playerControlButtonViewState.showOnlyTitle) View.VISIBLE else View.GONE
        }
    }

    fun setCues(cuesNormalized: NormalizedAdCues) {
        binding.controls.normalizedAdCues = cuesNormalized
    }

    fun setCuesWithDuration(cuesNormalizedWithDuration: NormalizedAdCuesWithDuration) {
        binding.controls.normalizedAdCuesWithDuration = cuesNormalizedWithDuration
    }

    fun setProgressState(playerControlProgressViewState: ViewProgress) {
        binding.controls.playerControlProgressViewState = playerControlProgressViewState
    }

    fun updateStreamInfo(playerControlStreamInfoViewState: PlayerControlStreamInfoViewState) {
        with(binding) {
            controls.playerControlStreamInfoViewState = playerControlStreamInfoViewState
            // Treats showOnlyTitle from the last button state as live. Live clears the description
            // and hides the title.
            val isLive = controls.playerControlsViewState.showOnlyTitle
            thumbnail.setImageUriWithSize(
                playerControlStreamInfoViewState.backgroundUrl,
                50
            )
            descriptionText.text = if (isLive) null else playerControlStreamInfoViewState.castDeviceName
            // The title shows only when the device name is non-blank and the stream is not live.
            // For example, a present name with showOnlyTitle false makes it visible.
            titleText.isVisible = !playerControlStreamInfoViewState.castDeviceName.isNullOrBlank()
                    && !isLive
        }
    }

    override fun setRecordingButtonVisibility(visibilityMode: Int) {
        binding.controls.setRecordingButtonVisibility(visibilityMode)
    }

    /**
     * Leaves the view unchanged; no button text is set here.
     */
    override fun setRecordingButtonText(@StringRes recordingTextResId: Int) {}

    override fun setRecordingButtonIconFont(recordingIconFontResId: Int) {
        binding.controls.setRecordingButtonIconFont(recordingIconFontResId)
    }

    override fun setRecordingButtonActivated(activated: Boolean) {
        binding.controls.setRecordingButtonActivated(activated)
    }

    /**
     * Also leaves the view unchanged.
     */
    override fun resetRecordingButton() {}
}
