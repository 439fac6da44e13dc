package com.lanvonex.mobile.components.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanvonex.android.coremodule.util.DensityConverter;
import com.lanvonex.core.component.recording.RecordingViewStateProvider;
import com.lanvonex.core.contentaggregation.ContentAggregator;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.service.response.EpgDataContainer;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.tracking.Tracking;

import java.util.ArrayList;
import java.util.List;

import app.config.ExternalLinkTenantConfig;
import app.evsano.EvsaNoManager;
import app.platform.LocaleProvider;
import app.ui.base.BasePresenter;
import deeplinking.DeepLinkInteractor;
import factory.Channel2;
import factory.ChannelGroup2;
import featureflags.FeatureFlagManager;
import json.GsonHelper;
import loaders.ChannelsLoader;
import loaders.RecordingsLoader;

/**
 * Drives the power guide page in the web view. The page asks for the programmes of the time
 * blocks it shows (requestGuide); they are downloaded in the background and come back as a
 * broadcast, whose JSON is handed to the page. The page gets the channels once it is ready and
 * again when they change. Links on the page are opened by the host.
 */
public class GuidePresenter extends BasePresenter<GuidePresenter.View> implements ChannelsLoader.ChannelsListener {

    static final String EXTRA_POWER_GUIDE_JSON = "com.lanvonex.player.service.extra.POWER_GUIDE_JSON";

    public interface View {
        void showLoading();

        void hideLoading();

        void showLoadingIndicator();

        void showContent();

        void loadUrl(String url);

        void setChannelNames(String[] names);

        void selectChannel(int position);

        int getSelectedPosition();

        void openUri(Uri uri, Tracking.TrackingObject trackingObject);

        void trackEvent(String category, Tracking.TrackingObject trackingObject);

        void closeGuide();
    }

    private final EvsaNoManager sessionManager;
    private final ChannelsLoader channelsLoader;
    private final ChannelCursorMapper mapper;
    private final UriProvider uriProvider;
    private final RecordingsLoader recordingsLoader;
    private final RefreshTimer refreshTimer;
    private final LocaleProvider localeProvider;
    private final EpgCache epgCache;
    private final GsonHelper gsonHelper;

    private final List<Channel2> channels = new ArrayList<>();
    private List<ChannelGroup2> channelGroups = new ArrayList<>();
    private boolean overlayMode;
    private boolean guideReady;

    public GuidePresenter(EvsaNoManager sessionManager, Resources resources, SessionRepository sessionRepository,
                          ChannelsLoader channelsLoader, DensityConverter densityConverter, ChannelCursorMapper mapper,
                          UriProvider uriProvider, RecordingsLoader recordingsLoader, DeepLinkInteractor deepLinkHelper,
                          ColorHelper colorHelper, RefreshTimer refreshTimer,
                          RecordingViewStateProvider recordingViewStateProvider, LocaleProvider localeProvider,
                          LocalRecordingRepository localRecordingRepository, EpgCache epgCache,
                          ExternalLinkTenantConfig externalLinks, GsonHelper gsonHelper,
                          ContentAggregator contentAggregator, FeatureFlagManager featureFlagManager) {
        this.sessionManager = sessionManager;
        this.channelsLoader = channelsLoader;
        this.mapper = mapper;
        this.uriProvider = uriProvider;
        this.recordingsLoader = recordingsLoader;
        this.refreshTimer = refreshTimer;
        this.localeProvider = localeProvider;
        this.epgCache = epgCache;
        this.gsonHelper = gsonHelper;
    }

    /** The guide over the player shows one channel at a time, picked in the channel spinner. */
    public void initialize(boolean overlayMode) {
        this.overlayMode = overlayMode;
    }

    private String guidePageUrl() {
        return uriProvider.getZapiUri().buildUpon()
                .appendEncodedPath("powerguide")
                .appendQueryParameter("lang", localeProvider.getLocale().getLanguage())
                .appendQueryParameter("overlay", String.valueOf(overlayMode))
                .build()
                .toString();
    }

    /** A call of the page's guide object, with the arguments as JSON values. */
    private void callPage(String function, Object... arguments) {
        View view = getView();
        if (view == null || !guideReady) {
            return;
        }
        StringBuilder call = new StringBuilder("javascript:lanvonexGuide.").append(function).append('(');
        for (int i = 0; i < arguments.length; i++) {
            call.append(i > 0 ? "," : "").append(gsonHelper.getGsonNonStatic().toJson(arguments[i]));
        }
        view.loadUrl(call.append(')').toString());
    }

    @Override
    public void attachView(@NonNull View view) {
        super.attachView(view);
        guideReady = false;
        view.showLoading();
    }

    /** The page loads once the fragment has bound and set up its web view. */
    @Override
    public void onStart() {
        if (!guideReady && getView() != null) {
            getView().loadUrl(guidePageUrl());
        }
        channelsLoader.addListener(this);
        if (!channelsLoader.getChannels().isEmpty()) {
            onLoaded(channelsLoader);
        }
        channelsLoader.load();
        recordingsLoader.load();
    }

    @Override
    public void onStop() {
        channelsLoader.removeListener(this);
    }

    @Override
    public void onLoaded(@NonNull ChannelsLoader loader) {
        channelGroups = new ArrayList<>(loader.getGroupedData());
        channels.clear();
        for (ChannelGroup2 group : channelGroups) {
            channels.addAll(group.getChannels());
        }
        View view = getView();
        if (view != null) {
            String[] names = new String[channels.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = channels.get(i).getName();
            }
            view.setChannelNames(names);
        }
        callPage("setChannels", mapper.toJson(channelGroups));
    }

    /** The page has loaded its script: it gets the channels, and the guide is shown. */
    public void onGuideReady() {
        guideReady = true;
        View view = getView();
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showContent();
        callPage("setChannels", mapper.toJson(channelGroups));
        if (overlayMode && !channels.isEmpty()) {
            onChannelSelected(view.getSelectedPosition());
        }
    }

    /**
     * The page needs the programmes from start to end (in seconds); without a login there is no
     * guide and the host closes it.
     */
    public void requestGuide(long startInSeconds, long endInSeconds) {
        if (!sessionManager.isLoggedIn()) {
            View view = getView();
            if (view != null) {
                view.closeGuide();
            }
            return;
        }
        View view = getView();
        if (view != null) {
            view.showLoadingIndicator();
        }
        epgCache.load(startInSeconds, endInSeconds);
    }

    /** A block of the guide came into sight; guide data older than the refresh time is fetched again. */
    public void onBlockDisplayed(long startInSeconds, long endInSeconds) {
        if (refreshTimer.isExpired()) {
            requestGuide(startInSeconds, endInSeconds);
        }
    }

    public void onGuideDataReceived(Intent intent) {
        EpgDataContainer data = intent.getParcelableExtra(EXTRA_POWER_GUIDE_JSON);
        if (data == null) {
            return;
        }
        refreshTimer.markRefreshed();
        callPage("setPowerGuide", data.getStartInSeconds(), data.getEndInSeconds(), data.isResetJson(),
                data.getPowerGuideJson());
    }

    public void onUrlClicked(String url) {
        View view = getView();
        if (view != null) {
            view.openUri(Uri.parse(url), Tracking.Screen.GUIDE);
        }
    }

    /** In the overlay the page shows the programmes of the channel picked in the spinner. */
    public void onChannelSelected(int position) {
        if (overlayMode && position >= 0 && position < channels.size()) {
            callPage("selectChannel", channels.get(position).getCid());
        }
    }

    /** The guide's button takes the page back to what is on now. */
    public void onActionTriggered() {
        callPage("scrollToNow");
    }
}
