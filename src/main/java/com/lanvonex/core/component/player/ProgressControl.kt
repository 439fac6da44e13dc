/*
 * Seek bar view showing playback progress on a 0 to 1000 scale, with ad cues drawn on a drawable
 * behind the bar and the progress drawable, thumb and touch handling set by the player mode. Mode
 * and progress are cached so setActivated can re-apply both: while activated, progress reads 0 and
 * touches are blocked. setProgress also hides the part of the bar left of the clipping position.
 */
package com.lanvonex.core.component.player

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.binding.SeekBarBinding
import com.lanvonex.core.views.AdCue
import com.lanvonex.core.views.AdCueDrawable
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.NormalizedAdCuesWithDuration
import com.lanvonex.core.views.ViewProgress
import app.config.DrawableIds
import drawables.PlayerDrawableIds

class ProgressControl(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Set as the spacer background in init, so setAdCue calls repaint the cues behind the bar.
     */
    private val progressDrawable = AdCueDrawable(context)
    private val seekThumb = ContextCompat.getDrawable(context, DrawableIds.seekThumb)
    private val defaultThumb = ContextCompat.getDrawable(context, PlayerDrawableIds.thumb)
    private var progress: ViewProgress? = null

    private var mode: PlayerMode? = null

    private val binding = SeekBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.spacer.background = progressDrawable
        binding.seekBar.max = 1000
        binding.seekBar.isFocusable = false

        // Matches the spacer margins to the seek bar padding so the cues span the same width as
        // the track.
        val params = binding.spacer.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = binding.seekBar.paddingLeft
        params.rightMargin = binding.seekBar.paddingRight
    }

    fun getMode(): PlayerMode? = mode

    fun getProgress(): ViewProgress? = progress

    /**
     * Re-runs both setters because each reads isActivated; setMode runs first so setProgress
     * measures the thumb it just chose.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        setMode(mode)
        setProgress(progress)
    }

    /**
     * Null input is ignored and keeps the earlier cues; range and point cues replace each other on
     * one drawable.
     */
    fun setAdCueWithDuration(adCuesWithDuration: NormalizedAdCuesWithDuration?) {
        if (adCuesWithDuration != null) {
            val adCue = AdCue.RangeCues(adCuesWithDuration.cues)
            progressDrawable.setAdCue(adCue)
        }
    }

    fun setAdCues(adCues: NormalizedAdCues?) {
        if (adCues != null) {
            val adCue = AdCue.PointCues(adCues.cues)
            progressDrawable.setAdCue(adCue)
        }
    }

    /**
     * Only the listed mode types change the drawable and thumb; any other mode, or null, still
     * updates touch blocking below.
     */
    fun setMode(newMode: PlayerMode?) {
        mode = newMode
        when (newMode) {
            is ReplayControlState,
            is MuteControlState,
            is DefaultControlState -> {
                binding.seekBar.progressDrawable = ContextCompat.getDrawable(context, PlayerDrawableIds.progressDefault)
                binding.seekBar.thumb = if (!isActivated && newMode?.isSeekable == true) seekThumb else defaultThumb
            }

            is TimeshiftControlState -> {
                binding.seekBar.progressDrawable = ContextCompat.getDrawable(context, PlayerDrawableIds.progressTimeshift)
                binding.seekBar.thumb = if (!isActivated && newMode?.isSeekable == true) seekThumb else defaultThumb
            }

            else -> {
                // No action needed
            }
        }

        binding.seekBar.thumbOffset = -1

        // The listener captures this value, so it has to be recomputed whenever isActivated or the
        // mode changes.
        val allowed = !isActivated && newMode != null && newMode.isSeekable
        // touches are consumed (blocked) unless seeking is allowed
        binding.seekBar.setOnTouchListener { _, _ -> !allowed }
    }

    fun setOnSeekBarChangeListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        binding.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    fun setProgress(newProgress: ViewProgress?) {
        progress = newProgress

        if (newProgress != null) {
            binding.seekBar.max = 1000

            val progress = if (isActivated) 0 else newProgress.primaryProgress
            binding.seekBar.progress = progress
            binding.seekBar.secondaryProgress = if (isActivated) 0 else newProgress.secondaryProgress

            val progressWidth = binding.seekBar.width
            // Example: a 500 px bar with clippingEndProgress 250 gives 125000, divided by 1000 to
            // 125 px, minus half of a 20 px thumb, so x = 115.
            val clippingStartProgress = progressWidth * newProgress.clippingEndProgress
            // clip the seek bar from the clipping position, shifted left by half the thumb width
            val x = (clippingStartProgress / 1000).toInt() -
                binding.seekBar.thumb.intrinsicWidth / 2
            val clipBounds = Rect(x, 0, binding.seekBar.right, binding.seekBar.bottom)
            ViewCompat.setClipBounds(binding.seekBar, clipBounds)
        }
    }
}
