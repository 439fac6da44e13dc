package injection

/**
 * Which option tabs a collection screen offers: none, editing (removing recordings), sorting and
 * filtering, or both.
 */
enum class FilterAndSortViewState {
    NONE,
    EDIT,
    SORT,
    EDIT_AND_SORT
}
