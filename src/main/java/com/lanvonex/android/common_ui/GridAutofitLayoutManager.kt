package com.lanvonex.android.common_ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid with as many columns of at least [columnWidth] pixels as the list's width holds, never
 * fewer than one nor more than [maxSpanCount].
 */
class GridAutofitLayoutManager(
    context: Context,
    private val columnWidth: Int,
    private val maxSpanCount: Int,
    orientation: Int
) : GridLayoutManager(context, 1, orientation, false) {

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
