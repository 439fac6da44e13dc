package com.lanvonex.android.common_ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid with as many columns of at least [columnWidth] pixels as the list's width holds, never
 * fewer than one nor more than [maxSpanCount] (no limit unless given). The grid scrolls in
 * [orientation] (RecyclerView.VERTICAL or HORIZONTAL); a screen orientation given instead
 * (Configuration.ORIENTATION_PORTRAIT or LANDSCAPE) lays it out vertically.
 */
class GridAutofitLayoutManager(
    context: Context,
    private val columnWidth: Int,
    private val maxSpanCount: Int = Int.MAX_VALUE,
    orientation: Int
) : GridLayoutManager(context, 1, if (orientation == RecyclerView.HORIZONTAL) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false) {

    /**
     * The columns follow the list's width, so a new screen orientation only needs a new layout
     * pass to fit them again.
     */
    fun updateOrientation(screenOrientation: Int) {
        requestLayout()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val space = if (orientation == RecyclerView.VERTICAL) {
            width - paddingStart - paddingEnd
        } else {
            height - paddingTop - paddingBottom
        }
        if (space > 0 && columnWidth > 0) {
            spanCount = (space / columnWidth).coerceIn(1, maxSpanCount.coerceAtLeast(1))
        }
        super.onLayoutChildren(recycler, state)
    }
}
