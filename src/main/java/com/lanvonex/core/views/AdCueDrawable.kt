/*
 * Paints an ad-cue bar: a background fill across the bounds, then either range spans or point
 * markers from an AdCue, scaled from fractions to pixels by the bounds width. Colors and marker
 * width come from resources in the Context constructor; the no-argument constructor leaves them at
 * 0. setAdCue swaps the cue and requests a redraw, and draw picks the pass by the cue's subtype.
 * One Paint is shared, so each pass sets its color before drawing.
 */
package com.lanvonex.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import res.ColorIds
import app.config.DimenIds

class AdCueDrawable : Drawable {
    private var cue: AdCue? = null
    /**
     * Visible window in pixels; -1 means unset, and hasVisibleRange treats a negative end as no
     * window.
     */
    private var visibleStart = -1.0f
    private var visibleEnd = -1.0f
    private var paint = Paint()
    private var markerWidth: Int = 0
    private var backgroundColor: Int = 0
    private var markerColor: Int = 0
    private var rangeColor: Int = 0

    constructor()

    constructor(context: Context) {
        this.markerWidth = context.resources.getDimensionPixelSize(DimenIds.adCueMarkerWidth)
        this.backgroundColor = context.resources.getColor(ColorIds.adCueBackground)
        this.markerColor = context.resources.getColor(ColorIds.adCueMarker)
        this.rangeColor = context.resources.getColor(ColorIds.adCueRange)
    }

    private val hasVisibleRange: Boolean
        get() = visibleStart >= 0 && visibleEnd >= 0

    private fun drawRanges(ranges: List<AdCueRange>?, length: Float, canvas: Canvas) {

        if (ranges.isNullOrEmpty() && length <= 0) {
            return
        }

        paint.color = rangeColor

        if (ranges != null) {
            ranges.forEach {
                // Normalized bounds become pixels; with a width of 200, a range of 0.25 to 0.5
                // spans 50 to 100 past the left bound.
                val end1 = length * it.start.toFloat() + bounds.left
                val end2 = length * it.end.toFloat() + bounds.left

                val startFullyVisible = visibleStart <= end1
                val endFullyVisible = end2 <= visibleEnd

                // When the window overlaps this range, only the pieces past either window edge are
                // painted; a range fully inside the window paints nothing, and a range outside it,
                // or any range with no window set, is painted whole.
                if (visibleEnd >= end1 && end2 >= visibleStart && hasVisibleRange) {
                    if (!(startFullyVisible && endFullyVisible)) {
                        if (visibleEnd < end2) {
                            canvas.drawRect(visibleEnd, bounds.top.toFloat(), end2, bounds.bottom.toFloat(), paint)
                        }
                        if (end1 < visibleStart) {
                            canvas.drawRect(end1, bounds.top.toFloat(), visibleStart, bounds.bottom.toFloat(), paint)
                        }
                    }
                } else {
                    canvas.drawRect(end1, bounds.top.toFloat(), end2, bounds.bottom.toFloat(), paint)
                }
            }
        }
    }

    private fun drawPoints(pointCues: List<Float>?, length: Float, canvas: Canvas) {
        if (pointCues.isNullOrEmpty() && length <= 0) {
            return
        }

        paint.color = markerColor

        if (pointCues != null) {
            pointCues.forEach {
                val t = it * length
                val start = clampStart(t, bounds)
                val end = clampEnd(t, bounds)

                // Each marker spans markerWidth around its point; with markerWidth 8 and
                // bounds.left 10, a cue at pixel 100 gives start and end 110 and a rect from 106
                // to 114.
                canvas.drawRect(
                        start - (markerWidth / 2),
                        bounds.top.toFloat(),
                        end + (markerWidth / 2),
                        bounds.bottom.toFloat(),
                        paint
                )
            }
        }
    }

    /**
     * Keeps a marker's left edge inside the bounds: with markerWidth 8, a point at 2 moves to
     * bounds.left + 4, so after drawPoints subtracts 4 the rect starts at bounds.left. Halves use
     * integer division, so a width of 5 halves to 2.
     */
    private fun clampStart(value: Float, bounds: Rect): Float {
        if (value < markerWidth / 2) {
            return (bounds.left + (markerWidth / 2)).toFloat()
        }

        return value + bounds.left
    }

    /**
     * Mirror of clampStart for the right edge: with width 200, bounds.left 10 and markerWidth 8, a
     * point at 199 exceeds 196 and becomes 206, so the rect ends at 210.
     */
    private fun clampEnd(value: Float, bounds: Rect): Float {
        if (value > bounds.width() - markerWidth / 2) {
            return bounds.right - (markerWidth / 2).toFloat()
        }

        return value + bounds.left
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val length = bounds.width().toFloat()

        paint.color = backgroundColor

        canvas.drawRect(
                bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint
        )

        // The mutable property is copied into a local so the is-checks can smart-cast it.
        val cue = cue
        if (cue != null) {
            if (cue is AdCue.RangeCues) {
                drawRanges(cue.normalizedCues, length, canvas)
            } else if (cue is AdCue.PointCues) {
                drawPoints(cue.normalizedCues, length, canvas)
            }
        }
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(cf: ColorFilter?) {}

    fun setAdCue(adCue: AdCue) {
        this.cue = adCue
        invalidateSelf()
    }

    override fun getConstantState(): ConstantState {
        return AdCueDrawableConstantState()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Any level change triggers a redraw, and returning true reports that the drawable changed.
     */
    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }
}
