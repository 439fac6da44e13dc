/*
 * Rendering contract that FilterAndSortPresenter drives: modes, option sets, hiding and the remove
 * count.
 */
package app.options

interface FilterAndSortView {
    fun updateRemoveCount(selectedCount: Int)

    fun showEditMode()

    fun showCancelMode()

    fun showSortOptions()

    fun showEditOptions()

    fun showEditAndSortOptions()

    fun hide()

}
