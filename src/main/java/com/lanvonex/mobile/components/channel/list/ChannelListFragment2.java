/*
 * A concrete channel list of type 1 that adds an options-menu edit item, an empty view and an
 * action button. Choosing the edit item switches the list to mode 3 and starts a support action
 * mode; the base class and the list view then hide the tabs and block swiping and pull-to-refresh.
 * When the action mode ends, favourites are saved, the list returns to mode 1 and the presenter's
 * listener is told. The host activity must implement ChannelPagerFragment.RefreshListener and
 * ActionModeHostActivity, because both are cast without checks.
 */
package com.lanvonex.mobile.components.channel.list;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

import java.util.Collections;

import app.di.hub.ComponentInjector;

import app.config.MenuIds;
import app.config.StringIds;
import app.config.ViewIds;

import activities.ActionModeHostActivity;

import com.lanvonex.mobile.components.channel.ChannelPagerFragment;

public class ChannelListFragment2 extends BaseChannelListFragment {

    // region views
    private View emptyView;
    /**
     * Clicking this button calls parentListener.onRefresh.
     */
    private View actionButton;
    // endregion views

    // region UI-listeners
    private ChannelPagerFragment.RefreshListener parentListener;
    // endregion UI-listeners

    // region state
    @Nullable
    private ActionMode actionMode;

    /**
     * This stays null until onCreateOptionsMenu runs, which is why onResume and onPause check it.
     */
    @Nullable
    private MenuItem actionMenuItem;
    // endregion state


    public static ChannelListFragment2 newInstance() {
        // No arguments are set on the new fragment.
        ChannelListFragment2 fragment = new ChannelListFragment2();
        return fragment;
    }

    private void onActionButtonClicked(View view) {
        onAddChannelClick();
    }

    private void onAddChannelClick() {
        // parentListener is set in onAttach, so this only works while the fragment is attached.
        parentListener.onRefresh();
    }

    private void startActionMode() {
        // The activity must be an ActionModeHostActivity, otherwise the cast throws.
        ActionModeHostActivity actionModeHost = (ActionModeHostActivity) getActivity();

        actionMode = actionModeHost.startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle(getString(StringIds.editChannelsTitle));
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false here, and in onActionItemClicked, means the menu is never
                // changed and no action items are handled.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // The field is cleared first so a later onStop does not finish a mode that is
                // already gone. Then the reordered favourites are saved, the list returns to mode
                // 1 and the listener is told.
                actionMode = null;
                getChannelAdapter().saveFavorites();
                exitActionMode();
                ChannelListListener listener = getPresenterListener();
                if (listener != null) {
                    listener.setActionModeActive(false);
                }
            }
        });
        // The listener, when there is one, hears about the action mode only after it has started.
        ChannelListListener listener = getPresenterListener();
        if (listener != null) {
            listener.setActionModeActive(true);
        }
    }

    private void enterActionMode() {
        setListMode(3);
    }

    private void exitActionMode() {
        setListMode(1);
    }

    private void showEditMenuItem() {
        if (actionMenuItem == null) {
            return;
        }
        actionMenuItem.setVisible(true);
    }

    @Override
    protected void injectComponent(@NonNull ComponentInjector appInjector) {
        appInjector.injectChannelListFragment(this);
    }

    @Override
    protected int getChannelListType() {
        // Base onCreate passes this value to presenter.setMode.
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        showEditMenuItem();
    }

    @Override
    protected void setListMode(int mode) {
        super.setListMode(mode);

        // Pull-to-refresh is also turned off in mode 3. Because the list view sets settling in
        // that mode, its scroll listener does not turn it back on.
        swipeRefreshLayout.setEnabled(mode != 3);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ChannelPagerFragment.RefreshListener, otherwise this
        // cast throws.
        this.parentListener = (ChannelPagerFragment.RefreshListener) context;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        emptyView = view.findViewById(ViewIds.emptyView);

        this.actionButton = view.findViewById(ViewIds.actionButton);
        this.actionButton.setOnClickListener(this::onActionButtonClicked);
    }


    @Override
    public void showEmptyState() {
        super.showEmptyState();


        // force empty view state
        getChannelAdapter().setGroups(Collections.emptyList());
        // Emptying the adapter first makes the list display emptyView.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would never run for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.channelList, menu);
        // This is null if the inflated menu has no edit item.
        this.actionMenuItem = menu.findItem(ViewIds.editChannels);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.emptyView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        final boolean handled;
        switch (id) {
            // The list switches to mode 3 before the action mode starts, so it is already in edit
            // mode when the action bar changes.
            case ViewIds.editChannels:
                enterActionMode();
                startActionMode();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionMenuItem == null) {
            return;
        }
        // The edit item is hidden while the fragment is paused, and onResume shows it again.
        actionMenuItem.setVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (actionMode == null) {
            return;
        }
        // Finishing runs onDestroyActionMode, which saves favourites and restores mode 1 when the
        // fragment stops in the middle of editing.
        actionMode.finish();
        actionMode = null;
    }
}
