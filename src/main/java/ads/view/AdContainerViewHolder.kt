/*
 * Hosts one ad view inside a list row. showAd builds a new ad view from a fresh builder and adds
 * it to the row's container. bind destroys whatever ad view is held and removes it from the
 * container. The row title is the held ad view's unit id, or an empty string when no ad view has
 * been made yet.
 */
package ads.view

import com.google.android.gms.ads.admanager.AdManagerAdView
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.provider.AdManagerAdViewBuilder
import com.lanvonex.core.provider.HubAdProvider
import javax.inject.Provider
import galranex.HubItemViewHolder

class AdContainerViewHolder(
    itemView: View,
    private val adManagerAdViewBuilderProvider: Provider<AdManagerAdViewBuilder>,
) : HubItemViewHolder(itemView) {

    override val layoutId: Int
        get() = -1

    private val adContainer: ViewGroup = itemView.requireViewById(R.id.adContainer)
    private var adView: AdManagerAdView? = null

    override val title: String get() {
        return adView?.adUnitId.orEmpty()
    }

    private val isLandscape: Boolean
        get() {
            val resources = itemView.resources
            // Larger ads are preferred only when the device is in landscape and the resource flag
            // also allows it; if either is false the result is false.
            return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && resources.getBoolean(R.bool.largeAdInLandscape)
        }

    override fun bind() {
        adView?.destroy()
        // remove old add
        adView?.let { adContainer.removeView(it) }
    }

    fun showAd(adViewState: AdViewState) {
        // Each call takes a new builder from the provider, so settings from an earlier ad never
        // carry over.
        adView = adManagerAdViewBuilderProvider.get()
            .setVisibilityFlags(true, false)
            .setPreferLargerSize(isLandscape)
            .prepareAdView(HubAdProvider, adViewState.adResponse)
        adContainer.addView(adView)
    }
}
