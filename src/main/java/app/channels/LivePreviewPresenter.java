/*
 * Supplies channel groups to the grid view and tracks which channel is selected. onStart
 * subscribes to session status and registers with the channels loader. Each loader delivery to
 * onLoaded flattens the loaded groups into one group kept in groups, and each session status
 * emission re-sends that stored group to the view. The same instance serves as the adapter's
 * highlight filter, comparing channel ids with the id saved by onChannelSelected. onStop disposes
 * the subscription and unregisters from the loader.
 */
package app.channels;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.tracking.events.PageOpenEvent;
import app.ui.adapter.ProgramAdapter;

import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;

import common.Logger;
import factory.Channel2;
import factory.ChannelGroup2;
import loaders.ChannelsLoader;
import app.ui.base.BasePresenter;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;
import app.evsano.EvsaNoManager;
import tracker.ZTracker;

import java.util.ArrayList;
import java.util.List;

public class LivePreviewPresenter extends BasePresenter<LivePreviewPresenter.View>
    implements ChannelsLoader.ChannelsListener, ProgramAdapter.HighlightFilter {

  private final String tag = "LivePreviewPresenter";

  /**
   * Held so onStop can dispose the session status stream; null until the first onStart.
   */
  @Nullable @VisibleForTesting Disposable subscription;

  private final ChannelsLoader channelsLoader;
  private boolean favoritesOnly;
  private String selectedChannelId;

  private final EvsaNoManager evsaNoManager;
  private final ZTracker zTracker;

  /**
   * Holds the single merged group after the first onLoaded. It is kept even while no view is
   * attached, so showGroups can send it again later.
   */
  private final List<ChannelGroup2> groups = new ArrayList<>(1);

  @VisibleForTesting
  List<ChannelGroup2> getGroups() {
    return groups;
  }

  interface View {
    void showEmpty();

    void onTrackingEvent(Channel2 channel, Tracking.TrackingObject trackingObject);

    void showChannels(List<ChannelGroup2> groups);
  }

  LivePreviewPresenter(
      ChannelsLoader channelsLoader,
      EvsaNoManager evsaNoManager,
      ZTracker zTracker) {
    this.channelsLoader = channelsLoader;
    this.evsaNoManager = evsaNoManager;
    this.zTracker = zTracker;
  }

  @Override
  public void onLoaded(ChannelsLoader channelsLoader) {
    Logger.d(tag, "channel dataChanged");

    // The flag picks getGroups for the favorites tab and getGroupedData otherwise. Example: groups
    // of 3 and 2 channels become one group of 5, in the loader's order.
    List<ChannelGroup2> originalGroups =
        favoritesOnly ? channelsLoader.getGroups() : channelsLoader.getGroupedData();
    List<Channel2> originalChannels = new ArrayList<>();
    for (ChannelGroup2 originalGroup : originalGroups) {
      originalChannels.addAll(originalGroup.getChannels());
    }
    ChannelGroup2 group = new ChannelGroup2("Test Group", originalChannels);

    // Clearing first keeps the list at exactly one group however often the loader calls back.
    groups.clear();
    groups.add(group);

    View view = getView();
    if (view == null) {
      return;
    }

    // The empty group is still passed to showChannels, so the adapter drops any earlier items
    // before the empty view is shown.
    if (allGroupsEmpty(groups)) {
      view.showChannels(groups);
      view.showEmpty();
    } else {
      view.showChannels(groups);
    }
  }

  @VisibleForTesting
  boolean allGroupsEmpty(List<ChannelGroup2> groups) {
    for (ChannelGroup2 group : groups) {
      if (!group.getChannels().isEmpty()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isHighlighted(String channelId) {
    // With no selection, or with a null id, nothing is highlighted.
    return selectedChannelId != null && selectedChannelId.equals(channelId);
  }

  public void requestRefresh() {
    zTracker.track(PageOpenEvent.LivePreviewPage.INSTANCE);
  }

  void onChannelSelected(Channel2 item) {
    View view = getView();
    // A null item or a detached view leaves the previous selection unchanged.
    if (item == null || view == null) {
      return;
    }
    selectedChannelId = item.getId();
    view.onTrackingEvent(item, Tracking.Screen.PREVIEW);
  }

  public void showGroups() {
    View view = getView();
    if (view == null) {
      return;
    }
    view.showChannels(getGroups());
  }

  void setFavoritesOnly(boolean favoritesOnly) {
    this.favoritesOnly = favoritesOnly;
  }

  @Override
  public void onStart() {
    super.onStart();
    subscription =
        evsaNoManager
            .getSessionStatus()
            .subscribeOn(SchedulerProvider.subscribeScheduler())
            .observeOn(SchedulerProvider.observeScheduler())
            .subscribe(
                status -> onLoadSuccess(status),
                e -> onLoadError(e));

    // Registering before load means a result delivered by load reaches onLoaded.
    channelsLoader.addListener(this);

    // Only deliver cached data when the loader already has channels
    if (!channelsLoader.getChannels().isEmpty()) {
      onLoaded(channelsLoader);
    }

    // Starts a fresh load even when cached data was just delivered; its result arrives through
    // onLoaded.
    channelsLoader.load();
  }

  /**
   * The status value is ignored; any emission just re-sends the stored groups.
   */
  private void onLoadSuccess(SessionStatus sessionStatus) throws Exception {
    showGroups();
  }

  private void onLoadError(Throwable throwable) throws Exception {
    Logger.e(tag, "Something went wrong", throwable);
  }

  @Override
  public void onStop() {
    if (subscription != null) {
      subscription.dispose();
    }

    channelsLoader.removeListener(this);
  }
}
