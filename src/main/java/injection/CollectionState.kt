package injection

import com.lanvonex.core.model.HubFilter
import com.lanvonex.core.model.HubSorting

/**
 * The filter and sort options of a teaser collection and the ones chosen now; [sort] is the
 * current sorting parameter. [viewState] tells which option tabs the screen offers.
 */
data class CollectionState(
    val filters: List<HubFilter> = emptyList(),
    val currentFilterings: CurrentFilterings = CurrentFilterings(),
    val sortings: List<HubSorting> = emptyList(),
    var sort: String? = null,
    val showEditButton: Boolean = false,
    val teaserTotal: Int = 0
) {
    val viewState: FilterAndSortViewState
        get() = when {
            showEditButton && sortings.isNotEmpty() -> FilterAndSortViewState.EDIT_AND_SORT
            showEditButton -> FilterAndSortViewState.EDIT
            sortings.isNotEmpty() || filters.isNotEmpty() -> FilterAndSortViewState.SORT
            else -> FilterAndSortViewState.NONE
        }
}
