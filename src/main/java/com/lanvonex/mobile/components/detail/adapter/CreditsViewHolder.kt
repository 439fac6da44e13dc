/*
 * Shows one credits page's people in a RecyclerView, either as a grid or as a single vertical
 * column; the owner creates it on an inflated page and calls bind with that page's data.
 */
package com.lanvonex.mobile.components.detail.adapter

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.DimenIds
import app.config.ViewIds
import com.lanvonex.android.common_ui.GridAutofitLayoutManager
import personlist.PersonListAdapter

@StabilityInferred(parameters = 0)
class CreditsViewHolder(
    private val itemView: View,
    private val spanCount: Int,
    private val useGrid: Boolean,
) {

    private val creditsView: RecyclerView = itemView.requireViewById(ViewIds.creditsView)
    private val columnWidth by lazy { itemView.resources.getDimensionPixelSize(DimenIds.creditsColumnWidth) }

    fun bind(data: DetailPagerAdapter.DetailItem.Credits) {
        // Each bind sets a new layout manager and a new adapter; the grid takes its column width
        // from resources and uses the given span count.
        creditsView.layoutManager = if (useGrid) {
            GridAutofitLayoutManager(itemView.context, columnWidth, spanCount, RecyclerView.VERTICAL)
        } else {
            LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        }
        creditsView.adapter = PersonListAdapter().apply {
            submitList(data.people)
        }
    }
}
