package injection

/**
 * What every teaser collection screen shares: the callbacks of its option tabs.
 */
interface SeldeMexUi {

    /** The option tabs: edit (remove recordings), remove the chosen ones, leave editing, sort. */
    interface EditFilterAndSortListener {
        fun onEditClicked()

        fun onRemoveClicked()

        fun onCancelClicked()

        fun onSortClicked()
    }

    interface Listener : EditFilterAndSortListener

    /** A filter value was switched on or off; also takes the option tab callbacks of a page. */
    interface FilterSelection : Listener {
        fun onFilterSelected(filterParam: String, filterValue: String, enabled: Boolean)
    }
}
