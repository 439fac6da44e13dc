/*
 * Shows one media route as a row with a name, description and icon, and acts as the RouteView for
 * its own CastRoutePresenter. onBind hands the route to the presenter, which calls back into the
 * setters here. A tap on the container asks the presenter to report the bound route to the
 * listener set through bindListener.
 */
package app.jalnenix.route

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.mediarouter.media.MediaRouter
import com.lanvonex.android.coremodule.util.bindViewHolderView
import com.lanvonex.jalnenix.CastDrawables
import com.lanvonex.jalnenix.CastIds
import com.lanvonex.jalnenix.CastLayouts
import base.BaseViewHolder
import androidx.core.content.ContextCompat as DrawableUtils

class CastRouteViewHolder(private val context: Context,
                          private val presenter: CastRoutePresenter) : BaseViewHolder<MediaRouter.RouteInfo>(CastLayouts.ROUTE, context, presenter), CastRoutePresenter.RouteView {
    private val nameView: TextView by bindViewHolderView(CastIds.NAME)
    private val descriptionView: TextView by bindViewHolderView(CastIds.DESCRIPTION)
    private val iconView: ImageView by bindViewHolderView(CastIds.ICON)

    interface RouteClickListener {
        fun onRouteClicked(routeInfo: MediaRouter.RouteInfo)
    }

    init {
        // Attaching in init gives the presenter a view before the first onBind, which bindRoute
        // needs in order to do anything.
        presenter.attachView(this)
        // requireViewById throws if the layout has no container id, so a layout mismatch fails
        // when the holder is built.
        itemView.requireViewById<View>(CastIds.CONTAINER).setOnClickListener { presenter.notifyRouteClicked() }
    }

    override fun setDescription(description: String) {
        descriptionView.text = description
    }

    override fun showIcon() {
        // Every route gets the same drawable, loaded again on each bind.
        iconView.setImageDrawable(DrawableUtils.getDrawable(context, CastDrawables.ICON))
    }

    override fun setName(name: String) {
        nameView.text = name
    }

    override fun onBind(model: MediaRouter.RouteInfo) = presenter.bindRoute(model)

    /**
     * Only forwards to the presenter, which holds the listener used when a click happens.
     */
    fun bindListener(listener: RouteClickListener?) = presenter.setListener(listener)
}
