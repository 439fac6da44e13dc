/*
 * Display side for the presenter: a mode setter and list and grid switches.
 */
package viewmode

import hub.ui.LayoutType

interface ViewModeView {
    fun setViewMode(viewMode: LayoutType)
    fun showListView()
    fun showGridView()
}
