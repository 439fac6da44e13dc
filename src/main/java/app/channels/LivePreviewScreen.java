/*
 * Tabbed live preview screen that reports itself as the PREVIEW tracking screen and the live
 * preview drawer entry. createPages returns two ChannelGridFragment tabs: the first lists all
 * channels and the second lists favorites only. The boolean given to createTab becomes each
 * fragment's favorites flag, which its presenter uses to choose the channel source.
 */
package app.channels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.PlayerMessages;
import app.di.hub.ComponentInjector;

import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.models.DrawerItem;

import pager.PageItem;
import tabs.TabFragment;

import java.util.Arrays;
import java.util.List;

public class LivePreviewScreen extends TabFragment {

  public static LivePreviewScreen newInstance() {
    return new LivePreviewScreen();
  }

  @Override
  protected void injectComponent(@NonNull ComponentInjector componentInjector) {
    componentInjector.injectLivePreviewScreen(this);
  }

  @Override
  public Tracking.TrackingObject getTrackingObject() {
    return Tracking.Screen.PREVIEW;
  }

  @Override
  @Nullable
  public DrawerItem getDrawerItem() {
    return DrawerItem.LIVE_PREVIEW;
  }

  @Override
  public int getTitleResId() {
    return PlayerMessages.LIVE_PREVIEW_TITLE;
  }

  @Override
  protected List<PageItem> createPages() {
    return Arrays.asList(
        ChannelGridFragment.createTab(PlayerMessages.CHANNELS_TITLE, false),
        ChannelGridFragment.createTab(PlayerMessages.FAVORITES_TITLE, true));
  }
}
