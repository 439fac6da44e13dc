/*
 * Hosts the guide screen's two tabbed pages, a button and an ad area, and serves as the view its
 * presenter drives. On attach it registers with the presenter and reports the current orientation,
 * which makes the presenter show, reload or clear ads. Later orientation changes do the same only
 * when the orientation actually differs. The presenter calls back into setButtonVisibility, showAd
 * and clearAds, and each of these looks up its view again and does nothing while there is no view.
 * Detaching unregisters the fragment.
 */
package com.lanvonex.mobile.components.guide

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.config.ColorIds
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.LifecycleFragment
import app.config.ViewIds
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.lanvonex.core.provider.AdManagerAdViewBuilder
import com.lanvonex.core.provider.MobileBannerAdProvider
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.components.guide.GuideTabFragmentPresenter.GuidePresenterView
import com.lanvonex.mobile.models.DrawerItem
import app.di.hub.ComponentInjector
import javax.inject.Inject
import javax.inject.Provider
import pager.PageItem
import tabs.TabFragment

@StabilityInferred(parameters = 0)
class GuideFragment : TabFragment(), GuidePresenterView {
    /**
     * This is null until the first orientation report, so the first call from onAttach always
     * refreshes ads.
     */
    private var lastOrientation: Int? = null

    /**
     * onAttach already uses this, so it must be injected before then; because it is lateinit,
     * reading it earlier throws.
     */
    @Inject
    lateinit var guideTabFragmentPresenter: GuideTabFragmentPresenter

    @Inject
    lateinit var adManagerAdViewBuilderProvider: Provider<AdManagerAdViewBuilder>
    /**
     * A page implements this when it wants to react to the guide button; see onButtonClicked.
     */
    interface ActionListener {
        fun onAction()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        guideTabFragmentPresenter.attachView(this)
        onOrientationChanged(resources.configuration.orientation)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onOrientationChanged(newConfig.orientation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            addAdContainer(inflater, container, view)
        }

        view?.findViewById<Button>(ViewIds.guideButton)?.setOnClickListener(::onButtonClicked)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        guideTabFragmentPresenter.detachView()
    }

    /**
     * The ad layout is added to the page's coordinator layout and pinned to the bottom end corner;
     * the cast throws if the view with that id is not a CoordinatorLayout.
     */
    private fun addAdContainer(inflater: LayoutInflater, container: ViewGroup?, view: View) {
        val adView = inflater.inflate(LayoutIds.guideAdLayout, container, false)
        val params = CoordinatorLayout.LayoutParams(adView.layoutParams)
        params.gravity = Gravity.BOTTOM or Gravity.END
        view.findViewById<View>(ViewIds.coordinatorLayout).let { it as CoordinatorLayout }.addView(adView, params)
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectGuideView(this)
    }

    override fun getLayoutResId() = LayoutIds.fragmentGuide

    override fun getPresenter(): LifecycleFragment = guideTabFragmentPresenter

    override fun getDrawerItem() = DrawerItem.GUIDE

    override fun getTitleResId() = PlayerMessages.guideTitle

    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.GUIDE

    override fun isSwipeable() = false

    /**
     * Order matters here: the presenter treats positions 0 and 1 as these two pages when it sets
     * the button's visibility.
     */
    override fun createPages(): List<PageItem> = listOf(PowerGuideFragment.createFactory(), ChannelGuideFragment.createFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideTabFragmentPresenter.trackScreenView()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        guideTabFragmentPresenter.onPageSelected(position)
    }

    fun setAdsVisible(visible: Boolean) {
        guideTabFragmentPresenter.setAdsVisible(visible)
    }

    override fun setButtonVisibility(visibility: Int) {
        view?.findViewById<Button>(ViewIds.guideButton)?.visibility = visibility
    }

    override fun showAd(adResponse: AdResponse) {
        // Each call builds a fresh ad view from the provider and adds it to the ad container
        // without removing earlier children.
        val adView = adManagerAdViewBuilderProvider.get().apply { setVisibilityFlags(true, false) }
            .prepareAdView(MobileBannerAdProvider, adResponse)
        view?.findViewById<FrameLayout>(ViewIds.adContainer)?.addView(adView)
    }

    override fun clearAds() {
        // On tablets the ads stay; the presenter calls this only for a phone in landscape anyway.
        if (isTablet()) {
            return
        }
        view?.findViewById<FrameLayout>(ViewIds.adContainer)?.run {
            // Counting backward, so removing a child does not shift the children still to visit.
            for (index in childCount - 1 downTo 0) {
                val child = getChildAt(index)
                if (child is AdManagerAdView) {
                    child.destroy()
                    removeView(child)
                }
            }
        }
    }

    private fun onOrientationChanged(orientation: Int) {
        // Example: portrait to portrait does nothing, portrait to landscape on a phone makes the
        // presenter clear the ads, and going back to portrait shows an ad again.
        if (lastOrientation == null || orientation != lastOrientation) {
            lastOrientation = orientation

            guideTabFragmentPresenter.refreshAds(isTablet(), orientation == Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Does nothing unless the page shown implements ActionListener.
     */
    private fun onButtonClicked(button: View) {
        (currentPage() as? ActionListener)?.onAction()
    }

    private fun isTablet() = resources.getBoolean(ColorIds.isTablet)

    companion object {
        fun newInstance() = GuideFragment()
    }
}
