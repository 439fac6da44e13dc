/*
 * Hosts the channel list and favorites pages in a swipeable tabbed pager, with a banner ad slot.
 * The page shown and the show-only-favorites preference follow each other: selecting a page writes
 * the preference, and a subscription kept between onResume and onPause moves the pager when the
 * preference changes. Ads are requested through the presenter only when the pager should show and
 * the account is logged in; otherwise the ad container is hidden. A loaded ad gets a new ad view
 * set up by an injected builder, and onAdsStarted and onDestroyView remove and destroy it.
 */
package com.lanvonex.mobile.components.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.config.AppPreferences;
import app.config.BoolIds;
import app.config.LayoutIds;
import app.config.LifecycleFragment;
import app.config.PlayerMessages;
import app.config.ViewIds;
import app.di.hub.ComponentInjector;
import app.navigation2.DrawerBaseFragment;
import app.platform.LocaleProvider;
import app.platform.StringProvider;
import app.tracking.events.PageOpenEvent;

import app.ui.SnackBarProvider;

import connectivity.ConnectivityProvider;

import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.provider.AdManagerAdViewBuilder;
import com.lanvonex.core.provider.MobileBannerAdProvider;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.components.channel.list.BaseChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.views.SlidingTabLayout;
import com.lanvonex.mobile.views.SwipeFixableViewPager;

import tracker.ZTracker;

import schedulers.SchedulerProvider;

import javax.inject.Provider;

import app.evsano.EvsaNoManager;

public class ChannelPagerFragment
        extends DrawerBaseFragment
        implements ViewPager.OnPageChangeListener, BaseChannelListFragment.Listener, ChannelAdsPresenter.ChannelAdsView {

    private SwipeFixableViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private FrameLayout adContainer;

    /**
     * These fields are package-private so the injector class in this package can assign them. They
     * are null until injection has run.
     */
    AppPreferences settings;
    EvsaNoManager accountManager;
    ZapiService2 zapiService;
    LocaleProvider dataSource;
    ConnectivityProvider networkStatus;
    EpgRepository epgRepository;
    Provider<AdManagerAdViewBuilder> channelProvider;
    StringProvider stringProvider;
    ChannelRepository channelTracker;
    EpgCache tracker;
    SnackBarProvider snackbar;
    ZTracker analytics;
    ChannelAdsPresenter presenter;

    private ChannelPagerAdapter pagerAdapter;
    private io.reactivex.disposables.Disposable subscription;
    private BaseChannelListFragment.Host listener;
    /**
     * The ad view most recently added to the container. It is created in onAdsLoaded and torn down
     * in onAdsStarted.
     */
    private com.google.android.gms.ads.admanager.AdManagerAdView loadingView;

    /**
     * Relies on the adapter returning its cached fragment for a position, so this is the live page
     * rather than a fresh instance.
     */
    private BaseChannelListFragment getCurrentPage() {
        return (BaseChannelListFragment) pagerAdapter.getItem(getCurrentPosition());
    }

    private int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    private void onFavoritesLoaded(Boolean onlyFavorites) throws Exception {
        selectFavoritesPage(onlyFavorites);
    }

    /**
     * Errors from the preference stream end the RxJava subscription with no other effect. The
     * pager keeps its current page until the next onResume subscribes again.
     */
    private static void handleError(Throwable throwable) throws Exception {
    }

    public static ChannelPagerFragment newInstance() {
        return new ChannelPagerFragment();
    }

    /**
     * onCreate reads this flag and writes it to the shared preference, so the choice outlasts this
     * fragment instance.
     */
    public static ChannelPagerFragment newInstanceWithFavorites(boolean showFavorites) {
        Bundle args = new Bundle();
        args.putBoolean("show_favorites", showFavorites);
        ChannelPagerFragment fragment = new ChannelPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void subscribeToChannels() {

        // Disposing first keeps at most one subscription alive if this runs twice without an
        // onPause in between.
        if (subscription != null) {
            subscription.dispose();
        }

        // Reads on the IO scheduler and delivers on the main thread, because the result moves the
        // ViewPager and view changes must happen on the UI thread.
        subscription = settings.observeShowOnlyFavorites()
                .subscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(SchedulerProvider.getMainScheduler())
                .subscribe(this::onFavoritesLoaded, ChannelPagerFragment::handleError);
    }

    private void openPlayer() {
        presenter.loadAds();
    }

    /**
     * Logged-out users get no ads: the container is hidden through the same path used for ad
     * errors.
     */
    private void resolveStartPage() {
        if (accountManager.isLoggedIn()) {
            openPlayer();
        } else {
            onAdsError();
        }
    }

    private void selectFavoritesPage(boolean showFavorites) {
        if (showFavorites) {
            viewPager.setCurrentItem(1);
        } else {
            selectChannelPage();
        }
    }

    private boolean shouldShowPager() {
        // A full-screen host or a detached fragment returns early, before getResources, which
        // needs the fragment to be attached.
        if (listener != null && listener.isFullScreen()) {
            return false;
        }

        if (!isAdded()) {
            return false;
        }

        // True in portrait, and in landscape only when the large-screen flag is true. For example,
        // a phone in landscape with core_large false yields false, so the ad slot is hidden.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                || getResources().getBoolean(BoolIds.core_large);
    }

    @Override public void onAdsLoaded(AdResponse adResponse) {
        Activity activity = getActivity();

        // Returns before touching any views when the activity is gone or finishing, since the ad
        // view is built with the activity as its context.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        loadingView = new com.google.android.gms.ads.admanager.AdManagerAdView(activity);
        adContainer.addView(loadingView);
        // A new builder is taken from the provider for each ad response.
        channelProvider.get().setAdView(loadingView)
                .setVisibilityFlags(true, true)
                .prepareAdView(MobileBannerAdProvider.INSTANCE, adResponse);
    }

    @Override public void onAdsStarted() {
        // Also serves as teardown from onDestroyView. The view is taken out of the container
        // before it is destroyed.
        if (loadingView != null) {
            adContainer.removeView(loadingView);
            loadingView.destroy();
        }
    }

    @Override protected void bindViews(View view) {
        viewPager = (SwipeFixableViewPager) view.findViewById(ViewIds.viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(ViewIds.sliding_tab_layout);
        adContainer = (FrameLayout) view.findViewById(ViewIds.channel_ad_container);
    }

    @Override protected int getLayoutResId() {
        return LayoutIds.fragment_channel_pager;
    }

    @Override protected void injectComponent(@NonNull ComponentInjector injector) {
        injector.injectChannelView(this);
    }

    @Override public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.CHANNEL_LIST;
    }

    @Override public void onAdsError() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override protected LifecycleFragment getPresenter() {
        return presenter;
    }

    @Nullable @Override public DrawerItem getDrawerItem() {
        return DrawerItem.CHANNELS;
    }

    @Override public int getTitleResId() {
        return PlayerMessages.titleChannels;
    }

    @Override public boolean isDrawerEnabled() {
        return true;
    }

    public void refreshChannelList() {
        getCurrentPage().refresh(true);
    }

    public void setSearchQuery(String query) {
        if (pagerAdapter == null) {
            return;
        }
        // getItem(0) returns the cached list fragment, creating it first if needed, so the query
        // reaches the same instance the pager shows.
        BaseChannelListFragment channelListFragment = (ChannelListFragment) pagerAdapter
                .getItem(0);
        if (channelListFragment == null) {
            return;
        }
        channelListFragment.setSearchQuery(query);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter field must already be injected when this runs.
        presenter.attachView(this);
        // The host activity must implement BaseChannelListFragment.Host or this cast throws.
        listener = (BaseChannelListFragment.Host) context;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updatePagerVisibility();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Written before onStart reads the preference, so the page requested in the arguments
            // is the one selected on first start.
            settings.setShowOnlyFavorites(arguments.getBoolean("show_favorites", false));
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Reuses the ad teardown so the ad view is destroyed together with the fragment's views.
        onAdsStarted();
    }

    @Override public void onDetach() {
        super.onDetach();

        // Pairs with attachView in onAttach.
        presenter.detachView();
    }

    @Override public void onPageScrollStateChanged(int state) {
        // not handled here
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // not handled here
    }

    @Override public void onPageSelected(int position) {
        // Page 1 is favorites, so the preference becomes true there and false on page 0. The
        // preference subscription then receives the stored value.
        settings.setShowOnlyFavorites(position == 1);
    }

    @Override public void onPause() {
        super.onPause();

        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override public void onResume() {
        super.onResume();

        subscribeToChannels();
        // Hides the ad slot first. updatePagerVisibility then requests ads again only if the pager
        // should show and the user is logged in.
        onAdsError();
        updatePagerVisibility();
    }

    @Override public void onStart() {
        super.onStart();

        // The listener is registered before the page is selected, so a page change made here also
        // passes through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        selectFavoritesPage(settings.isShowOnlyFavorites());
    }

    @Override public void onStop() {
        super.onStop();

        viewPager.removeOnPageChangeListener(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment and are restored with it.
        pagerAdapter = new ChannelPagerAdapter(stringProvider, getChildFragmentManager(), dataSource, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSwipeable(true);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setWithUnderline(false);
        tabLayout.setCustomTabView(LayoutIds.tab_item, ViewIds.item_text);
        tabLayout.setViewPager(viewPager);

        analytics.track(PageOpenEvent.ChannelsPage.INSTANCE);
    }

    /**
     * Sets the pager indicators of this screen visible or invisible.
     *
     * @param setTabsVisible true=visible, false=invisible
     */
    public void setTabsVisible(final boolean setTabsVisible) {
        tabLayout.setVisibility(setTabsVisible ? View.VISIBLE : View.GONE);
        // Hiding the tabs puts the host into full screen, which makes shouldShowPager return false
        // at the next visibility update.
        listener.setFullScreen(!setTabsVisible);
    }

    /**
     * Toggles the ability of swiping between the available pages.
     *
     * @param setFragmentSwipeEnabled true=enabled, false=disabled
     */
    public void setSwipeable(boolean setFragmentSwipeEnabled) {
        viewPager.setSwipeable(setFragmentSwipeEnabled);
    }

    /**
     * Selects the first fragment in the list.
     */
    public void selectChannelPage() {
        viewPager.setCurrentItem(0);
    }

    @Override public void refreshChannels() {
        // When online, schedules an immediate channel update and invalidates the EPG cache; when
        // offline, only a snackbar is shown. requireView throws if the fragment has no view at
        // that moment.
        if (networkStatus.isConnected()) {
            channelTracker.scheduleChannelsUpdateNow(true);
            tracker.invalidate();
        } else {
            snackbar.showMessageRes(requireView(), PlayerMessages.noConnectionMessage);
        }
    }

    public void updatePagerVisibility() {
        // Runs on resume and on configuration change. Rotating a phone to landscape hides the ad
        // slot, and rotating back requests ads again.
        if (shouldShowPager()) {
            resolveStartPage();
        } else {
            onAdsError();
        }
    }

    public interface RefreshListener {

        void onRefresh();
    }

}
