/*
 * Shows a compact cast control bar and drives a full cast controller dialog that mirrors its
 * state. Each view-state setter updates the bar's bindings and forwards the same data to the
 * dialog. Clicks and dialog callbacks go back out as PlayerAction values through
 * playerActionListener. The subtitle text serves as a progress indicator, and the play/pause and
 * progress bar visibility depend on whether it is showing.
 */
package com.lanvonex.mobile.views.castcontroller

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import callbacks.PlayerCallbacks
import cast.CastControllerApi
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.NormalizedAdCuesWithDuration
import com.lanvonex.core.views.ViewProgress
import com.lanvonex.mobile.components.mediaplayer.BufferingState
import com.lanvonex.mobile.components.mediaplayer.CloseAction
import com.lanvonex.mobile.components.mediaplayer.IdleState
import com.lanvonex.mobile.components.mediaplayer.PayloadState
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog
import app.config.BoolIds
import app.binding.ContentBinding
import app.binding.ImageCardBinding
import app.media.getThemeColor
import app.media.setImageUriWithSize
import app.media.setTextRes
import icons.DrawableIds
import app.pin.IntPairState
import app.pin.LongPairState
import app.pin.WatchIntentState

class CastControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), CastControllerApi {

    /**
     * The listener is stored here and also handed to the dialog, so actions from both the bar and
     * the dialog reach the same callback.
     */
    var playerActionListener: ((PlayerAction) -> Unit)? = null
        set(value) {
            field = value
            castFragment.actionCallback = value
        }

    /**
     * The setter only forwards the value to the dialog and never assigns the backing field, so
     * reading this property always returns null. The next two properties work the same way.
     */
    var playerControlProgressViewState: ViewProgress? = null
        set(value) {
            castFragment.setPendingOverlay(value)
        }

    var normalizedAdCues: NormalizedAdCues? = null
        set(value) {
            castFragment.setOverlayData(value)
        }

    var normalizedAdCuesWithDuration: NormalizedAdCuesWithDuration? = null
        set(value) {
            castFragment.setPanelData(value)
        }

    var playerControlStreamInfoViewState: PlayerControlStreamInfoViewState = PlayerControlStreamInfoViewState(null, null, null)
        set(value) {
            field = value

            binding.imageView.setImageUriWithSize(value.backgroundUrl, 50)
            infoBinding.imageView.setImageURI(value.iconUrl, context)
            infoBinding.detailText.text = value.title
            infoBinding.subtitleText.text = value.subTitle

            castFragment.setPlayerState(value)

            // Hides the subtitle when it is null, empty or whitespace.
            infoBinding.subtitleText.isVisible = value.subTitle.isNullOrBlank().not()
        }

    var playerControlButtonViewState: PlayerControlsViewState = PlayerControlsViewState()
        set(value) {
            field = value

            // titleText acts as the play/pause control. It shows only when playPause is visible,
            // nothing is loading and the progress text is hidden. For example, loading = true
            // hides it, and if the progress text is also hidden, the progress bar shows instead.
            binding.titleText.isVisible = value.playPause.isVisible && !value.loading && !binding.subtitleText.isVisible
            binding.titleText.isEnabled = value.playPause.isEnabled
            binding.titleText.setTextRes(if (value.paused) DrawableIds.iconPaused else DrawableIds.iconPlaying)

            castFragment.setCastState(value)

            binding.progressBar.isVisible = value.loading && !binding.subtitleText.isVisible
        }

    /**
     * A single dialog instance is created with this view and reused, and callers check isAdded
     * before showing or dismissing it.
     */
    private val castFragment = FullCastControllerDialog()

    private val binding: ContentBinding = ContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Binds a second view set onto the same root, so both bindings point into the one inflated
     * layout.
     */
    private val infoBinding: ImageCardBinding = ImageCardBinding.bind(binding.root)

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below castFragment,
     * binding and infoBinding, which it uses.
     */
    init {
        infoBinding.titleText.setOnClickListener(::onPlayClick)
        binding.titleText.setOnClickListener(::onPlayPauseClick)
        castFragment.setViewStateListener(object : PlayerCallbacks {
            override fun onPlaybackStopped() {
                // Stopping playback hides the controls and shows the progress text, a state that
                // onPlaybackStarted later reverses.
                hideControls()
                showProgress()
            }

            override fun onYouthProtectionPinEntered(youthProtectionPin: String) {
                playerActionListener?.invoke(PayloadState(youthProtectionPin))
            }
        })

        setBackgroundColor(context.getThemeColor(BoolIds.backgroundColor))
        binding.contentLayout.setOnClickListener(::onCastClick)
        binding.subtitleText.setOnClickListener(::onCastOverlayClick)
    }

    private fun onCastClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showCastDialog()
    }

    private fun onCastOverlayClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showCastDialog()
    }

    override fun showCastDialog() {
        // Returns without showing anything when the context is not an AppCompatActivity, because
        // the dialog needs its supportFragmentManager.
        val activity = context as? AppCompatActivity ?: return
        if (castFragment.isAdded.not()) {
            castFragment.show(activity.supportFragmentManager, null)
        }
    }

    private fun onPlayClick(@Suppress("UNUSED_PARAMETER") view: View) {
        playerActionListener?.invoke(CloseAction)
    }

    private fun onPlayPauseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Sends the action for the state opposite to the current one: playing leads to
        // BufferingState (pause), paused to IdleState (play).
        playerActionListener?.invoke(if (playerControlButtonViewState.paused) IdleState else BufferingState)
    }

    override fun hideControls() {
        binding.apply {
            contentLayout.isVisible = false
            titleText.isVisible = false
            progressBar.isVisible = false
        }
    }

    override fun showControls() {
        binding.apply {
            contentLayout.isVisible = true
            titleText.isVisible = true
            // Shows the progress bar only while loading and while the progress text is hidden.
            progressBar.isVisible = playerControlButtonViewState.loading && !subtitleText.isVisible
        }
    }

    override fun onPlaybackStarted() {
        // Progress is hidden first because showControls derives the progressBar visibility from
        // subtitleText. In the other order, the bar could stay visible.
        hideProgress()
        showControls()

        castFragment.dismissPendingPresenter()
    }

    override fun showProgress() {
        binding.apply {
            subtitleText.isVisible = true
        }
    }

    override fun hideProgress() {
        binding.apply {
            subtitleText.isVisible = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-shows an open dialog so it is laid out for the new configuration
        if (castFragment.isAdded) {
            castFragment.dismiss()
            // If the context is not an AppCompatActivity, the dialog stays dismissed from here on.
            val activity = context as? AppCompatActivity ?: return
            castFragment.show(activity.supportFragmentManager, null)
        }
    }

    fun clearDialogState() {
        castFragment.restoreScrollPosition()
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        // The same listener goes to this view, the content layout and the dialog, so gestures
        // register wherever the user touches.
        super.setOnTouchListener(l)
        binding.contentLayout.setOnTouchListener(l)
        castFragment.setTouchListener(l)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE dismisses the dialog. INVISIBLE and VISIBLE leave it as it is.
        if (visibility == View.GONE && castFragment.isAdded) {
            castFragment.dismiss()
        }
    }

    override fun resetState() {
        castFragment.dismissPresenterDialog()
    }

    override fun handlePinInputState(pinInputState: WatchIntentState) {
        // IntPairState and LongPairState leave the progress text unchanged, and any other state
        // hides it. The state is passed to the dialog in every case.
        if (pinInputState !is IntPairState && pinInputState !is LongPairState) {
            hideProgress()
        }
        castFragment.setPinInputState(pinInputState)
    }
}
