/*
 * Adapts media routes into CastRouteViewHolder rows, taking each holder from the injected
 * provider.
 */
package app.jalnenix.route

import androidx.mediarouter.media.MediaRouter
import base.ProviderAdapter
import javax.inject.Provider

class CastRouteAdapter(private val viewHolderProvider: Provider<CastRouteViewHolder>) : ProviderAdapter<MediaRouter.RouteInfo, CastRouteViewHolder>(viewHolderProvider) {
    private var listener: CastRouteViewHolder.RouteClickListener? = null
    override fun createViewHolder(): CastRouteViewHolder {
        // The listener is bound only here, so a holder created before setListener keeps the
        // earlier value, which may be null.
        return viewHolderProvider.get().apply { bindListener(listener) }
    }

    fun setListener(listener: CastRouteViewHolder.RouteClickListener?) {
        this.listener = listener
    }

}
