/*
 * Builds the navigation drawer from a NavigationView and keeps its items matched to feature flags,
 * session state and the user's recording count. onAttach takes the host as the selection listener
 * and runs injection through the host activity's component. onCreateView inflates the view,
 * removes the shop item when it is not allowed, and binds the header avatar. From onStart to
 * onStop, two Rx streams are subscribed on the io scheduler and delivered on the main thread.
 * Session changes rebuild the visible items, while count changes recompute only the recording
 * items. The LogoPresenter is attached in onViewCreated and detached in onDetach, and it feeds
 * images back through showImage.
 */
package app.navigation2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.navigation.NavigationView;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus;
import com.lanvonex.zsessionmanager.model.EvsaNoInfo;

import common.Logger;

import app.config.AppPreferences;
import app.config.BaseActivity;
import app.config.DrawableIds;
import app.config.ExternalLinkTenantConfig;
import app.config.LayoutIds;
import app.config.ViewIds;

import io.reactivex.disposables.Disposable;

import featureflags.FeatureFlag;

import featureflags.FeatureFlagManager;

import app.media.BrandLogoUrlProvider;

import schedulers.SchedulerProvider;

import app.evsano.EvsaNoManager;

public class NavigationDrawerFragment extends Fragment implements LogoView {
  private static final String LOG_TAG = "n";
  LogoPresenter presenter;
  EvsaNoManager sessionStore;
  AppPreferences watchlistRepository;
  BrandLogoUrlProvider navigationRouter;
  UriProvider accountProvider;
  ExternalLinkTenantConfig settingsRepository;
  RecordingDataSource recordingManager;
  FeatureFlagManager featureFlags;
  /**
   * Holds the host activity from onAttach until onDetach. Selections made outside that window are
   * dropped.
   */
  private DrawerItemSelectionListener listener;
  private NavigationView navigationView;
  private SimpleDraweeView avatarView;

  /**
   * onStart always assigns this, and onStop disposes it without a null check, so onStop relies on
   * onStart having run first.
   */
  private Disposable recordingCountSubscription;
  private @Nullable Disposable sessionSubscription;
  /**
   * Starts at 0, so the upsell recordings item can show for a logged-in non-guest user before the first count
   * arrives.
   */
  private int recordingCount = 0;

  private void onDrawerItemSelected(MenuItem menuItem) {
    // The menu item id is mapped back to a DrawerItem, and the result is handed on unchanged.
    DrawerItem item = DrawerItem.find(menuItem.getItemId());
    if (listener != null) {
      listener.onItemSelected(item);
    }
  }

  /**
   * Only an Active status carries session info. Every other status passes null, which
   * updateRecordingMenu treats as neither guest nor logged in, so the upsell item is hidden.
   */
  private void onSessionUpdated(SessionStatus sessionStatus) throws Exception {
    updateSessionInfo(
        sessionStatus instanceof SessionStatus.Active
            ? ((SessionStatus.Active) sessionStatus).getSessionInfo()
            : null);
  }

  private static void onSessionError(Throwable e) throws Exception {
    Logger.reportError(LOG_TAG, "Something went wrong", e);
  }

  private void onRecordingCountChanged(Integer count) throws Exception {
    // The new count is combined with the session info read from sessionStore at this moment, not
    // with the last streamed status.
    recordingCount = count;
    updateRecordingMenu(navigationView.getMenu(), sessionStore.getSessionInfo());
  }

  private static void onRecordingCountError(Throwable e) throws Exception {
    Logger.reportError(LOG_TAG, "Something went wrong", e);
  }

  public static NavigationDrawerFragment newInstance() {
    return new NavigationDrawerFragment();
  }

  private void updateSessionInfo(@Nullable EvsaNoInfo sessionInfo) {
    updateMenu(sessionInfo);
  }

  /**
   * Removal is permanent for this menu instance. Later calls to setMenuItemVisible or
   * checkDrawerItem find no item and skip it.
   */
  private void removeMenuItemIfNotAllowed(Menu menu, boolean isAllowed, @IdRes int itemId) {
    if (!isAllowed) {
      menu.removeItem(itemId);
    }
  }

  private void setMenuItemVisible(Menu menu, @IdRes int itemId, boolean isVisible) {
    // findItem returns null for an id that is absent or was removed, so the guard avoids a
    // NullPointerException.
    MenuItem item = menu.findItem(itemId);
    if (item != null) {
      item.setVisible(isVisible);
    }
  }

  private void updateMenu(@Nullable EvsaNoInfo sessionInfo) {
    Menu menu = navigationView.getMenu();

    setMenuItemVisible(menu,
        ViewIds.drawer_highlights,
        featureFlags.isEnabled(FeatureFlag.HighlightsPage.INSTANCE,
            false));

    setMenuItemVisible(menu,
        ViewIds.drawer_vod,
        featureFlags.isEnabled(FeatureFlag.VodPage.INSTANCE,
            false));

    updateRecordingMenu(menu, sessionInfo);


    // avatarView is bound in onCreateView, so the logo is requested only once the header view
    // exists.
    if (avatarView == null) return;
    presenter.showLogo(DrawableIds.h);
  }

  private void updateRecordingMenu(Menu menu,  @Nullable EvsaNoInfo sessionInfo) {
    // Worked cases: a null session gives guest=false and loggedIn=false, so the item is hidden. A
    // logged-in non-guest with count 0 makes it visible. The same user with count 3 hides it. A
    // guest always hides it.
    boolean isGuest =  sessionInfo != null && sessionInfo.isGuest();
    boolean isLoggedIn =  sessionInfo != null && sessionInfo.isLoggedIn();
    boolean isVisible = !isGuest && isLoggedIn && recordingCount== 0;
    setMenuItemVisible(menu, ViewIds.drawer_upsell_recordings, isVisible);

    // The recordings hub item follows its feature flag alone, whatever the session or count.
    setMenuItemVisible(menu,
        ViewIds.drawer_hubtype_recordings,
        featureFlags.isEnabled(FeatureFlag.RecordingsPage.INSTANCE,
            false));
  }

  @Override
  public void showImage(@NonNull Uri uri) {
    // Called back through LogoView. It assumes onCreateView has already bound avatarView.
    avatarView.setImageURI(uri);
  }

  /**
   * A null item, or an id that is not present in the menu, such as a removed shop item, leaves the
   * checked state unchanged.
   */
  public void checkDrawerItem(@Nullable DrawerItem drawerItem) {
    if (drawerItem == null) {
      return;
    }
    MenuItem menuItem = navigationView.getMenu().findItem(drawerItem.id);
    if (menuItem != null) {
      menuItem.setChecked(true);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement DrawerItemSelectionListener and also be a BaseActivity. Either cast
    // fails with ClassCastException otherwise, and the second cast supplies the injected fields.
    listener = (DrawerItemSelectionListener) context;
    ((BaseActivity) context).getComponent().injectContentFragment(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(LayoutIds.v, container, false);
    navigationView = rootView.findViewById(ViewIds.N3);
    // Runs once per view creation, before any session update. When the tenant config reports no
    // shop, the shop entry is removed.
    removeMenuItemIfNotAllowed(
        navigationView.getMenu(), settingsRepository.hasShop(), ViewIds.drawer_shop);
    navigationView.setNavigationItemSelectedListener(menuItem -> {
          onDrawerItemSelected(menuItem);
          // Returning true tells NavigationView to show the tapped item as selected.
          return true;
        });

    View headerView = navigationView.getHeaderView(0);
    // The avatar is looked up inside the first header view, at index 0.
    avatarView = headerView.findViewById(ViewIds.k3);
    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
    // Pairs with attachView in onViewCreated, so the presenter stops calling showImage after
    // detach.
    presenter.detachView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The current session is applied synchronously first, so the menu is correct before the stream
    // emits.
    updateSessionInfo(sessionStore.getSessionInfo());
    sessionSubscription =
        sessionStore
            .getSessionStatus()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(sessionStatus -> onSessionUpdated(sessionStatus),
                error -> onSessionError(error));
    recordingCountSubscription =
        recordingManager
            .getRecordingCount()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(count -> onRecordingCountChanged(count),
                error -> onRecordingCountError(error));
  }

  @Override
  public void onStop() {
    super.onStop();
    // The session subscription is null-checked before disposal, while the recording subscription
    // is disposed directly.
    if (sessionSubscription != null) {
      sessionSubscription.dispose();
    }
    recordingCountSubscription.dispose();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Attaching here, after onCreateView, means avatarView is already bound when the presenter
    // shows an image.
    presenter.attachView(this);
  }

  public interface DrawerItemSelectionListener {

    void onItemSelected(DrawerItem menuItem);
  }
}
