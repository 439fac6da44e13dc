/*
 * Overlay form of the power guide that reuses PowerGuideFragment's web guide, spinner and
 * presenter, adding a loading view and a retry button. Returning true from isOverlayMode makes the
 * parent's onCreate initialise the presenter in overlay mode. A tap on retry is passed on to the
 * hosting activity through its ChannelPagerFragment.RefreshListener, which is captured in onAttach
 * and cleared in onDetach. It uses its own injection entry point, so the component fills it in
 * through injectGuideOverlayView instead of the parent's injectGuideCellView.
 */
package com.lanvonex.mobile.components.guide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.config.PlayerMessages;
import app.config.ViewIds;
import app.di.hub.ComponentInjector;

import com.lanvonex.mobile.components.channel.ChannelPagerFragment;

import pager.PageItem;

public class ChannelGuideFragment extends PowerGuideFragment {
    private View loadingView;
    private View retryButton;
    private ChannelPagerFragment.RefreshListener refreshListener;

    public static PageItem createFactory() {
        return new PageItem(PlayerMessages.channelGuideTitleRes) {
            @Override
            public Fragment createFragment() {
                return new ChannelGuideFragment();
            }
        };
    }

    private void notifyDismissed() {
        refreshListener.onRefresh();
    }

    private void onRetryClicked(View view) {
        notifyDismissed();
    }

    @Override
    protected void bindViews(View view) {
        // The parent binds the spinner, web view, content and controls first, and only then are
        // this subclass's two extra views looked up in the same layout.
        super.bindViews(view);
        loadingView = view.findViewById(ViewIds.loadingIndicator);
        retryButton = view.findViewById(ViewIds.refreshButton);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    @Override
    protected void injectComponent(@NonNull ComponentInjector component) {
        // Replaces the parent's injection call, so this fragment receives its dependencies through
        // the overlay entry point.
        component.injectGuideOverlayView(this);
    }

    @Override
    boolean isOverlayMode() {
        // Read by PowerGuideFragment.onCreate and passed to presenter.initialize.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChannelPagerFragment.RefreshListener, or this cast
        // throws ClassCastException when the fragment attaches.
        refreshListener = (ChannelPagerFragment.RefreshListener)context;
    }

    @Override
    public void onDestroyView() {
        loadingView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        refreshListener = null;
    }

    @Override
    public void showLoadingIndicator() {
        // Overrides the parent's empty version, so only the overlay shows a loading view here.
        loadingView.setVisibility(View.VISIBLE);
    }
}
