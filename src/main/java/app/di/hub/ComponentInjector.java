/*
 * Declares the injection entry points for the app's screens. There is one void method per
 * fragment, view or view holder type, each receiving an existing instance, plus two methods that
 * take a module and return a new object. The interface holds no state and fixes no call order, and
 * an implementation decides how each target is filled. Callers pick the method that matches the
 * target's type, so supporting a new screen type means adding a method here, and every
 * implementation must then provide it.
 */
package app.di.hub;

import com.lanvonex.core.component.hub.series.SeriesModule;
import com.lanvonex.mobile.components.channel.ChannelPagerFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment2;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;
import com.lanvonex.mobile.components.detail.DetailFragment;
import com.lanvonex.mobile.components.guide.ChannelGuideFragment;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.components.guide.PowerGuideFragment;
import com.lanvonex.mobile.components.hub.HubComponent;
import com.lanvonex.mobile.components.hub.HubModule;
import com.lanvonex.mobile.components.hub.HubFragment;
import com.lanvonex.mobile.components.hub.drilldown.DrillDownFragment;
import com.lanvonex.mobile.components.hub.UpsellRecordingsFragment;
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment;
import com.lanvonex.mobile.components.hub.vod.movie.details.VodMovieDetailsFragment;
import com.lanvonex.mobile.components.login.LoginFragment;
import com.lanvonex.mobile.components.login.LoginFragment2;
import com.lanvonex.mobile.components.settings.SettingsFragment;

import app.channels.ChannelGridFragment;
import app.channels.LivePreviewScreen;

import app.navigation2.PlayerFragment;

import search.adapter.SearchResultsFragment;

import app.series.seasons.SeasonTabListener;

import onboarding.ShopFragment;

public interface ComponentInjector {
    void injectGuideView(GuideFragment wipGuideView);

    /**
     * injectHubView is overloaded, and Java picks the HubFragment or UpsellRecordingsFragment
     * version from the argument's static type at compile time. A variable declared only as
     * Fragment matches neither overload and does not compile.
     */
    void injectHubView(HubFragment hubView);

    void injectHubView(UpsellRecordingsFragment upsellRecordingsFragment);

    void injectPlayerView(PlayerFragment wipTvGuideView);

    void injectChannelListView(ChannelListFragment channelListView);

    void injectSettingsView(SettingsFragment settingsView);

    void injectLoginView(LoginFragment2 loginFragment);

    void injectSearchResultsView(SearchResultsFragment searchResultsFragment);

    /**
     * Unlike the void methods, this one takes a HubModule and returns a HubComponent rather than
     * filling an existing object.
     */
    HubComponent createHubComponent(HubModule hubComponent);

    void injectChannelListItemView(ChannelViewHolder channelListItemView);

    void injectLoginFragment(LoginFragment loginFragment);

    void injectLivePreviewScreen(LivePreviewScreen livePreviewScreen);

    void injectDetailView(DetailFragment detailView);

    void injectMovieDetailsView(VodMovieDetailsFragment movieDetailView);

    void injectHubContentView(HubContentFragment hubContentView);

    void injectChannelListFragment(ChannelListFragment2 wipChannelListFragment);

    void injectChannelView(ChannelPagerFragment channelPagerFragment);

    void injectShopView(ShopFragment shopView);

    void injectGuideCellView(PowerGuideFragment mPowerGuideFragment);

    /**
     * Takes a SeriesModule and returns a SeasonTabListener; this method and createHubComponent are
     * the only non-void members.
     */
    SeasonTabListener createSeriesComponent(SeriesModule seriesModule);

    void injectGuideOverlayView(ChannelGuideFragment guideOverlayView);

    void injectDrilldownView(DrillDownFragment drilldownFragment);

    void injectChannelGridFragment(ChannelGridFragment channelGridFragment);
}
