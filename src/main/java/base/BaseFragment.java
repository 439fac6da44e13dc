package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvonex.core.tracking.Tracking;

import app.config.BaseActivity;
import app.config.LifecycleFragment;
import app.ui.base.BasePresenter;
import app.di.hub.ComponentInjector;
import app.di.hub.FragmentModule;

/**
 * Base for the app's screens: injects on attach, inflates the layout the subclass names, binds its
 * views, and forwards lifecycle calls to an optional presenter.
 */
public abstract class BaseFragment extends Fragment {

  @LayoutRes
  protected abstract int getLayoutResId();

  protected abstract void injectComponent(@NonNull ComponentInjector componentInjector);

  /** @return the screen reported to tracking while this fragment is shown, or null */
  @Nullable
  public abstract Tracking.TrackingObject getTrackingObject();

  /**
   * Subclasses that keep their views in fields look them up here, right after the layout is
   * inflated.
   */
  protected void bindViews(View view) {
  }

  /**
   * @return the presenter that receives this fragment's lifecycle calls, or null for none
   */
  @Nullable
  protected LifecycleFragment getPresenter() {
    return null;
  }

  /**
   * A screen that listens to the app's broadcasts while it is started returns their filter here,
   * and the receiver from createBroadcastReceiver(); null for none.
   */
  @Nullable
  protected IntentFilter createReceiverFilter() {
    return null;
  }

  @Nullable
  protected BroadcastReceiver createBroadcastReceiver() {
    return null;
  }

  @Nullable private BroadcastReceiver receiver;

  /**
   * Injects from the host activity's component through a fragment component built for this
   * fragment. The host must be a BaseActivity, or the cast throws. Fragments injected by a parent
   * fragment override this.
   */
  protected void injectDependencies() {
    BaseActivity activity = (BaseActivity) requireActivity();
    injectComponent(activity.getComponent().plus(new FragmentModule(this)));
  }

  /** The host offers this page a back press first: true when the page handled it. */
  public boolean canHandleBackPress() {
    return false;
  }

  /** True while the fragment is added and its view exists. */
  public boolean isViewActive() {
    return isAdded() && getView() != null;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Injected before onCreate, so presenters are ready for the lifecycle calls below.
    injectDependencies();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LifecycleFragment presenter = getPresenter();
    if (presenter != null) {
      presenter.onCreate(savedInstanceState);
    }
    // Presenters with state read it from the saved state and the arguments (their view is attached).
    if (presenter instanceof BasePresenter) {
      ((BasePresenter<?>) presenter).restoreInstanceState(savedInstanceState);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (getPresenter() instanceof BasePresenter) {
      ((BasePresenter<?>) getPresenter()).saveInstanceState(outState);
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(getLayoutResId(), container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
  }

  @Override
  public void onStart() {
    super.onStart();
    IntentFilter filter = createReceiverFilter();
    receiver = filter != null ? createBroadcastReceiver() : null;
    if (receiver != null) {
      LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter);
    }
    LifecycleFragment presenter = getPresenter();
    if (presenter != null) {
      presenter.onStart();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LifecycleFragment presenter = getPresenter();
    if (presenter != null) {
      presenter.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    LifecycleFragment presenter = getPresenter();
    if (presenter != null) {
      presenter.onPause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (receiver != null) {
      LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
      receiver = null;
    }
    LifecycleFragment presenter = getPresenter();
    if (presenter != null) {
      presenter.onStop();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LifecycleFragment presenter = getPresenter();
    if (presenter != null) {
      presenter.onDestroy();
    }
  }
}
