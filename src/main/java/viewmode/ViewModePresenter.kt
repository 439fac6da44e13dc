/*
 * Keeps the hub layout choice in AppPreferences and mirrors it on the view: attaching shows the
 * saved layout, and each switch method saves the new layout, updates the view and records a
 * tracking action.
 */
package viewmode

import app.config.AppPreferences
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import app.ui.base.BasePresenter
import hub.ui.LayoutType

class ViewModePresenter(private val appPrefs: AppPreferences,
                        private val trackingHelper: TrackingDispatcher
) : BasePresenter<ViewModeView>() {

    override fun attachView(view: ViewModeView) {
        super.attachView(view)
        // Any other saved value leaves the view untouched.
        when (appPrefs.selectedHubViewType) {
            LayoutType.LIST -> {
                view.showListView()
            }
            LayoutType.GRID -> {
                view.showGridView()
            }
            else -> {
            }
        }
    }

    fun switchToGridView() {
        // Switching to the current layout returns early, so nothing is redrawn or tracked twice.
        if (appPrefs.selectedHubViewType == LayoutType.GRID) {
            return
        }

        appPrefs.selectedHubViewType = LayoutType.GRID
        // The preference is saved even when no view is attached, because the view calls are
        // null-safe.
        view?.showGridView()
        view?.setViewMode(LayoutType.GRID)
        trackingHelper.trackAction(null, null, target = Tracking.ActionEvents.TEASER_COLLECTIONS, category = Tracking.PlaybackEvents.LIST_TOGGLE, label = "toggleToCard")
    }

    fun switchToListView() {
        if (appPrefs.selectedHubViewType == LayoutType.LIST) {
            return
        }

        appPrefs.selectedHubViewType = LayoutType.LIST
        view?.showListView()
        view?.setViewMode(LayoutType.LIST)
        trackingHelper.trackAction(null, null, target = Tracking.ActionEvents.TEASER_COLLECTIONS, category = Tracking.PlaybackEvents.LIST_TOGGLE, label = "toggleToList")
    }
}
