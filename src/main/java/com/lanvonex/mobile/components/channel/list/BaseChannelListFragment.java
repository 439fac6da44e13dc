/*
 * An abstract fragment that shows channel groups in an expandable list with pull-to-refresh and
 * passes program, channel and dialog clicks to a presenter. Its package-visible dependencies are
 * assigned from outside before the lifecycle runs, because onAttach and onCreate use the presenter
 * without a null check. The lifecycle sets the presenter mode in onCreate. It wires the adapter, a
 * data-set observer, the list and the swipe layout in onViewCreated, then attaches the view, and
 * reverses those steps in onDestroyView. The full group list is kept separately from what the
 * adapter shows, so the search filter can be applied again at any time without reloading.
 */
package com.lanvonex.mobile.components.channel.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import base.BaseFragment;

import alert.AlertCallbacks;

import app.platform.AlertDialogProvider;
import app.channel.ChannelItemGroup;
import app.config.ExternalLinkTenantConfig;
import app.config.LayoutIds;
import app.config.ViewIds;

import factory.Channel2;

import kotlin.Pair;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.components.channel.ChannelPagerFragment;
import com.lanvonex.mobile.views.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class BaseChannelListFragment extends BaseFragment implements
    ChannelListAdapter.ProgramClickListener,
    ExpandableListView.OnChildClickListener,
    DialogInterface.OnClickListener,
    ChannelListViewContract {

    /**
     * These dependencies are package-visible and are set by ChannelListFieldInjector. The
     * presenter in particular must be set before onAttach, since that method and onCreate call it
     * unguarded.
     */
    ChannelListPresenter presenter;
    AlertDialogProvider tracker;
    ChannelListAdapter adapter;
    ChannelListView listView;
    CustomSwipeRefreshLayout swipeRefreshLayout;
    AndroidOsProvider versionChecker;
    ExternalLinkTenantConfig channelRepository;

    private RefreshCallback callback;
    private Listener listener;
    private String searchQuery;
    /**
     * This is the last unfiltered list received from the presenter. It starts empty, so a search
     * made before the first load shows nothing.
     */
    private List<ChannelItemGroup> loadedGroups = Collections.emptyList();
    /**
     * The same observer instance is kept so that onDestroyView can unregister it from the adapter.
     */
    private DataSetObserver dataSetObserver;

    /**
     * The RefreshCallback is told first, and only then is the spinner hidden.
     */
    private void stopRefreshing() {
        if (callback != null) {
            callback.onRefreshFinished();
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * @param programInfo the clicked program
     */
    @Override
    public void onProgramClick(ProgramInfo programInfo) {
        presenter.onProgramClicked(programInfo);
    }

    @Override
    public void showChannelGroups(List<ChannelItemGroup> groups) {
        // The unfiltered groups are stored so that setSearchQuery can filter them again later;
        // only the filtered copy goes to the adapter.
        loadedGroups = groups;
        adapter.setGroups(matchingSearchQuery(groups));

        // The spinner is stopped only if it is showing, so the RefreshCallback is told only when a
        // refresh was actually visible.
        if (swipeRefreshLayout.isRefreshing()) {
            stopRefreshing();
        }
    }

    @Override
    protected void bindViews(View view) {
        listView = (ChannelListView) view.findViewById(ViewIds.channelList);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(ViewIds.swipeRefreshLayout);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.channelListFragment;
    }

    protected abstract int getChannelListType();

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // Returns null, so this list supplies no tracking object.
        return null;
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Passing true also clears the presenter's selected channel. The null checks let this run
     * before the presenter or the adapter is set, or before the views are bound.
     */
    public void resetSelection(boolean clearChannelData) {
        if (clearChannelData && presenter != null) {
            presenter.setChannelData(null);
        }

        if (listView != null && adapter != null) {
            listView.clearChoices();
            adapter.clearSelection();
        }
    }

    ChannelListAdapter getChannelAdapter() {
        return adapter;
    }

    ChannelListListener getPresenterListener() {
        return presenter.getListener();
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Asks the listener to sync the channels again; with showProgress the pull-to-refresh spinner
     * turns until new groups arrive.
     */
    public void refresh(boolean showProgress) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(showProgress);
        }
        if (listener != null) {
            listener.refreshChannels();
        }
    }

    /**
     * Shows only the channels whose name contains the query, ignoring case; an empty query shows
     * all of them again.
     */
    public void setSearchQuery(String query) {
        searchQuery = query;
        if (adapter != null) {
            adapter.setGroups(matchingSearchQuery(loadedGroups));
        }
    }

    /**
     * An empty or null query returns the same list instance unchanged. Otherwise each group is
     * rebuilt with only its matching channels, and groups left with no channels are dropped. For
     * example, the query "NEWS" against group A holding "World News" and "Sports" gives a new
     * group A with only "World News". A channel with a null name never matches.
     */
    private List<ChannelItemGroup> matchingSearchQuery(List<ChannelItemGroup> groups) {
        if (TextUtils.isEmpty(searchQuery)) {
            return groups;
        }
        String query = searchQuery.toLowerCase(Locale.getDefault());
        List<ChannelItemGroup> matching = new ArrayList<>();
        for (ChannelItemGroup group : groups) {
            List<Pair<Channel2, ProgramInfo>> channels = new ArrayList<>();
            for (Pair<Channel2, ProgramInfo> item : group.getChannelDataList()) {
                String name = item.getFirst().getName();
                if (name != null && name.toLowerCase(Locale.getDefault()).contains(query)) {
                    channels.add(item);
                }
            }
            if (!channels.isEmpty()) {
                matching.add(new ChannelItemGroup(group.getName(), channels));
            }
        }
        return matching;
    }

    @Override
    public void showUnavailable() {
        // The alert gets its help URL from channelRepository, and its positive button reaches
        // presenter.onInfoClicked through retryListener.
        tracker.showUnavailableAlert(channelRepository.getHelpUrl(), retryListener);
    }

    /**
     * This field is initialised when the fragment is constructed, so it already exists when
     * showUnavailable first runs, even though it is declared below that method.
     */
    private final AlertCallbacks retryListener = new AlertCallbacks() {
        @Override
        public void onPositiveClick() {
            presenter.onInfoClicked();
        }
    };

    @Override
    public void showChannelName(String channel) {
        if (adapter != null) {
            adapter.setSelectedChannelId(channel);
        }
    }

    /**
     * Mode 3 hides the pager tabs and turns off swiping between pages; every other mode shows
     * them. The parent fragment must be a ChannelPagerFragment, otherwise the cast throws.
     */
    protected void setListMode(int mode) {
        adapter.setFilterMode(mode);

        ChannelPagerFragment f = (ChannelPagerFragment) getParentFragment();

        f.setTabsVisible(mode != 3);
        f.setSwipeable(mode != 3);
    }

    @Override
    public void showRestricted() {
        tracker.showRestrictedAlert();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ChannelListListener, otherwise this cast throws
        // ClassCastException.
        presenter.setListener((ChannelListListener) context);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent,
                                View view,
                                int groupPosition,
                                int childPosition,
                                long id) {
        // Returning false reports the click as not handled, both when the fragment is detached and
        // when the adapter has no data at that position.
        if (getActivity() == null) {
            return false;
        }

        final Pair<Channel2, ProgramInfo> data = adapter.getChild(groupPosition, childPosition);

        if (data == null) {
            return false;
        }

        Channel2 channel = data.getFirst();

        // The presenter decides whether the click counts as handled.
        return presenter.onChannelClicked(channel);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button asks the presenter for info, and any other button only closes the
        // dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.onInfoClicked();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's list type reaches the presenter before any view exists.
        presenter.setMode(getChannelListType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The steps undo onViewCreated: the presenter is detached, the click listener is dropped
        // and the observer is unregistered. Then cleanup releases the visible rows and unbinds the
        // adapter from the list.
        presenter.detachView();
        adapter.setProgramClickListener(null);
        if (dataSetObserver != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            dataSetObserver = null;
        }

        listView.cleanup();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener that onAttach set from the context.
        presenter.setListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started and stopped together with the fragment's visible lifecycle.
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter.setProgramClickListener(this);

        // After every adapter data change, the observer checks whether the presenter's selected
        // channel is still in the adapter. If indexOfChannel returns -1, for instance after a
        // search hides that channel, the list selection is cleared but the presenter keeps its
        // channel data.
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                Channel2 channel = presenter.getChannelData();

                if (channel == null) {
                    return;
                }

                int index = adapter.indexOfChannel(channel);

                if (index == -1) {
                    resetSelection(false);
                }
            }
        };
        adapter.registerDataSetObserver(dataSetObserver);

        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(this);

        // setNestedScrollingEnabled exists only from Lollipop onward, so it is guarded at runtime
        // and the method is marked with TargetApi.
        if (versionChecker.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            listView.setNestedScrollingEnabled(true);
        }

        // The list receives the swipe layout so it can allow pull-to-refresh only when scrolled to
        // the very top.
        listView.setSwipeRefreshView(swipeRefreshLayout);
        // A pull gesture calls refresh(true), and the spinner keeps turning until
        // showChannelGroups delivers groups.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh(true));

        // The presenter is attached last, once the adapter, the observer and the listeners are all
        // wired.
        presenter.attachView(this);
    }

    /**
     * These callbacks come from the host context; onAttach casts the context to this type.
     */
    public interface ChannelListListener {
        void showInfo();

        void showProgramInfo(ProgramInfo programInfo, List<View> views, Tracking.TrackingObject trackingObject);

        void openChannel(Channel2 channel, Tracking.TrackingObject trackingObject);

        void setActionModeActive(boolean active);

        void setLoadingIndicator(boolean active);

        boolean isSelectionMode();

        void onBackPressed();
    }

    /**
     * Called when arriving groups end a refresh whose spinner was showing.
     */
    public interface RefreshCallback {
        void onRefreshFinished();
    }

    /**
     * Told when a list wants the channels synced again.
     */
    public interface Listener {
        void refreshChannels();
    }

    /**
     * The activity showing the lists, which can show them full screen.
     */
    public interface Host {
        boolean isFullScreen();

        void setFullScreen(boolean fullScreen);
    }
}
