/*
 * Detects when forward scrolling nears the end of a list and asks for the next page through the
 * listener callback. It remembers the furthest visible position and the last page it requested, so
 * each page number is requested at most once and scrolling back never triggers a request.
 */
package com.lanvonex.mobile.components.hub

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class EndlessScrollListener(
    private val prefetchThreshold: Int,
    private val itemsPerPage: Int,
    private val listener: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private var lastVisiblePosition = 0
    private var lastRequestedPage = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The RecyclerView must use a LinearLayoutManager; with any other manager this cast
        // throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findLastVisibleItemPosition()
        // Backward scrolls are ignored, so the furthest position only grows.
        if (position < lastVisiblePosition) {
            return
        }
        lastVisiblePosition = position
        recyclerView.adapter?.itemCount?.let {
            // Request the next page once the end of the list comes within the threshold
            if (position > it - prefetchThreshold) {
                // With itemsPerPage 20 and 40 items, page 2 is requested; at 45 items the page is
                // still 2 and nothing is requested again. itemsPerPage must not be zero.
                val page = it / itemsPerPage
                if (page > lastRequestedPage) {
                    lastRequestedPage = page
                    listener.invoke(lastRequestedPage)
                }
            }
        }
    }
}
