/*
 * Drives one route row. bindRoute pushes the route's name, description and icon to the attached
 * RouteView and remembers the route. notifyRouteClicked later passes that remembered route to the
 * listener.
 */
package app.jalnenix.route

import androidx.mediarouter.media.MediaRouter
import app.ui.base.BasePresenter

class CastRoutePresenter : BasePresenter<CastRoutePresenter.RouteView>() {
    interface RouteView {
        fun setDescription(description: String)

        fun showIcon()

        fun setName(name: String)
    }

    private var selectedRoute: MediaRouter.RouteInfo? = null
    private var listener: CastRouteViewHolder.RouteClickListener? = null

    fun bindRoute(routeInfo: MediaRouter.RouteInfo?) {
        // With no view or a null route, nothing is shown and selectedRoute keeps its previous
        // value, so a later click reports the route bound before.
        if (view == null || routeInfo == null) return

        this.selectedRoute = routeInfo
        val name = routeInfo.name
        val description = routeInfo.description

        view?.setName(name)
        // An empty description clears any text left from a previously bound route.
        if (!description.isNullOrEmpty()) {
            view?.setDescription(description)
        } else {
            view?.setDescription("")
        }

        view?.showIcon()
    }

    fun notifyRouteClicked() {
        // A click that comes before any successful bind is ignored.
        val routeInfo = selectedRoute ?: return
        listener?.onRouteClicked(routeInfo)
    }

    fun setListener(listener: CastRouteViewHolder.RouteClickListener?) {
        this.listener = listener
    }

}
