package viewmode

import hub.ui.LayoutType

/**
 * Listener which is notified when the view change view mode between card style and list style
 */
interface ViewModeListener {
    /**
     * Called with the layout that was just chosen.
     */
    fun onViewModeChanged(viewMode: LayoutType)
}
