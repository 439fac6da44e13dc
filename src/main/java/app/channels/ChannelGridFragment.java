/*
 * Shows one tab of channels in a grid and passes channel picks up to the hosting activity. The
 * injected presenter decides what is shown. onCreate gives it the favorites flag from the
 * arguments, and onViewCreated attaches this fragment as its view and wires the adapter. The
 * presenter later pushes groups back through showChannels and showEmpty. A tap goes to the
 * presenter, which stores the selection and calls onTrackingEvent; this fragment relays that call
 * to the activity. The retry button asks the activity to refresh through its RefreshListener.
 */
package app.channels;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.config.LayoutIds;
import app.config.LifecycleFragment;
import app.config.ViewIds;
import app.di.hub.ComponentInjector;
import app.ui.adapter.ProgramAdapter;

import base.BaseFragment;

import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.components.channel.ChannelPagerFragment;

import common.Logger;
import factory.Channel2;
import factory.ChannelGroup2;
import pager.PageItem;
import app.ui.SnackBarProvider;

import java.util.List;

public class ChannelGridFragment extends BaseFragment
    implements AdapterView.OnItemClickListener, LivePreviewPresenter.View {

  private static final String TAG = "b";
  private static final String CHANNEL_BUNDLE_ARGS_FAVORITE = "channel_bundle_args_favorite";

  LivePreviewPresenter presenter;
  ProgramAdapter adapter;
  SnackBarProvider headerAdapter;

  private GridView gridView;
  private View retryButton;
  private View emptyView;

  /**
   * Held only between onAttach and onDetach, where it is taken from the host context and then
   * cleared.
   */
  private ChannelPagerFragment.RefreshListener listener;

  private TrackingListener trackingListener;

  private void reloadChannels() {
    listener.onRefresh();
  }

  /**
   * Builds a pager entry whose createFragment makes a fresh fragment on each call. The favorites
   * flag travels in the fragment arguments, which Android restores when it recreates the fragment.
   */
  public static PageItem createTab(@StringRes final int title, final boolean favoritesOnly) {
    return new PageItem(title) {
      @Override
      public Fragment createFragment() {
        return ChannelGridFragment.createWithArgs(favoritesOnly);
      }
    };
  }

  private void onRetryClick(View v) {
    reloadChannels();
  }

  private static ChannelGridFragment createWithArgs(boolean favoritesOnly) {
    ChannelGridFragment fragment = new ChannelGridFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean(CHANNEL_BUNDLE_ARGS_FAVORITE, favoritesOnly);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void bindViews(View parent) {
    gridView = (GridView) parent.findViewById(ViewIds.channelGrid);
    emptyView = parent.findViewById(ViewIds.emptyView);
    retryButton = parent.findViewById(ViewIds.retryButton);
    retryButton.setOnClickListener(v -> onRetryClick(v));
  }

  @Override
  protected int getLayoutResId() {
    return LayoutIds.channelGrid;
  }

  @Override
  protected void injectComponent(@NonNull ComponentInjector componentInjector) {
    componentInjector.injectChannelGridFragment(this);
  }

  @Override
  public Tracking.TrackingObject getTrackingObject() {
    return null;
  }

  @Override
  protected LifecycleFragment getPresenter() {
    return presenter;
  }

  @Override
  public void showEmpty() {
    // Lets the grid switch to emptyView when its adapter has no items. The presenter calls this
    // right after sending an empty group.
    gridView.setEmptyView(emptyView);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both casts require the hosting activity to implement RefreshListener and TrackingListener;
    // otherwise attaching throws ClassCastException.
    this.listener = (ChannelPagerFragment.RefreshListener) context;
    this.trackingListener = (TrackingListener) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assumes the arguments are non-null, which holds for fragments made by createWithArgs. The
    // presenter's onLoaded reads this flag each time it builds the channel list.
    presenter.setFavoritesOnly(getArguments().getBoolean(CHANNEL_BUNDLE_ARGS_FAVORITE));
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
    trackingListener = null;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    Logger.d(TAG, "onItemClick");

    Channel2 item = adapter.getItem(position);
    presenter.onChannelSelected(item);

    // Redraws the cells after the presenter has stored the new selected id, so the highlight taken
    // from isHighlighted can follow the tap.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The presenter serves as the adapter's highlight filter only while the fragment is resumed;
    // it is removed here and set again in onResume.
    adapter.setItemFilter(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    adapter.setItemFilter(presenter);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    presenter.attachView(this);

    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);

    // In the presenter this only records a page-open tracking event. Channel data reaches the grid
    // through the presenter's onLoaded and showGroups.
    presenter.requestRefresh();
  }

  @Override
  public void onTrackingEvent(Channel2 channel, Tracking.TrackingObject trackingObject) {
    // Tracking events that arrive after onDetach are dropped.
    if (trackingListener != null) {
      trackingListener.onTrackingEvent(channel, trackingObject);
    }
  }

  @Override
  public void showChannels(List<ChannelGroup2> groups) {
    adapter.setItems(groups);
  }

  public interface TrackingListener {
    void onTrackingEvent(Channel2 channel, Tracking.TrackingObject trackingObject);
  }
}
