/*
 * Serves as an abstract base for screens shown with a navigation drawer. On attach it takes the
 * host Context as its DrawerCallback, and on every resume it notifies that host, until onDetach
 * clears the reference. Subclasses supply the drawer item to highlight and a title resource, and
 * may override the two flags, which default to no drawer and a visible header.
 */
package app.navigation2;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanvonex.mobile.models.DrawerItem;

import base.BaseFragment;

public abstract class DrawerBaseFragment extends BaseFragment {

  @Nullable private DrawerCallback drawerListener;

  /** @return drawer item for this screen, or null */
  @Nullable
  public abstract DrawerItem getDrawerItem();

  public boolean isDrawerEnabled() {
    return false;
  }

  public boolean isDrawerHeaderHidden() {
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This cast throws ClassCastException if the host does not implement DrawerCallback, so every
    // hosting context must implement it.
    drawerListener = (DrawerCallback) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    drawerListener = null;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The listener is null only outside the attach–detach window, so this check skips the callback
    // when the fragment is not attached.
    if (drawerListener != null) {
      drawerListener.onDrawerResumed();
    }
  }

  public abstract @StringRes int getTitleResId();

  public interface DrawerCallback {

    void onDrawerResumed();
  }
}
