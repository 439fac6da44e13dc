/*
 * Creates the cast-route UI parts and an onboarding adapter. The presenter goes into each view
 * holder, and the route adapter receives a Provider of view holders rather than one holder, so it
 * can request holders on demand.
 */
package app.providers.feature

import android.content.Context
import android.view.LayoutInflater
import app.jalnenix.route.CastRouteAdapter
import app.jalnenix.route.CastRoutePresenter
import app.jalnenix.route.CastRouteViewHolder
import com.lanvonex.jalnenix.CastMenuItemController
import di.inject.JalnenixOnboardingAdapter

class FeatureModule {

    fun provideCastRemoteButton(
        context: Context,
        layoutInflater: LayoutInflater,
        castRemoteButtonManager: CastMenuItemController
    ): JalnenixOnboardingAdapter {
        return JalnenixOnboardingAdapter(context, layoutInflater, castRemoteButtonManager)
    }

    fun provideViewHolderFactory(viewHolderProvider: javax.inject.Provider<CastRouteViewHolder>): CastRouteAdapter {
        return CastRouteAdapter(viewHolderProvider)
    }

    fun provideViewHolder(context: Context, presenter: CastRoutePresenter): CastRouteViewHolder {
        return CastRouteViewHolder(context, presenter)
    }

    fun providePresenter(): CastRoutePresenter {
        // Each call returns a new presenter; whether holders share one depends on how the graph
        // scopes this method.
        return CastRoutePresenter()
    }
}
