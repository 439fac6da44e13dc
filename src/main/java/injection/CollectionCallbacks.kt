package injection

/**
 * Callbacks of the filter and sort options of a collection.
 */
interface CollectionCallbacks {

    /** A sorting was chosen, or a filter value switched on or off. */
    interface Listener {
        fun onSortChanged(sort: String)

        fun onFilterSelected(filterParam: String, filterValue: String, enabled: Boolean)
    }
}
