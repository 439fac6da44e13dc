/*
 * Serves as an abstract base for screens that place their own content inside a shared toolbar
 * layout. onCreateView lets BaseFragment inflate the common layout and then inflates the subclass
 * content into its container. After the view exists, the toolbar gets its visibility, close icon
 * and title from the subclass. The cancel button and the toolbar navigation both end in
 * closeScreen, which asks the host ToolbarCallback to dismiss.
 */
package app.navigation2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.R;

import base.BaseFragment;

import app.config.ExternalLinkTenantConfig;
import app.config.LayoutIds;
import app.config.ViewIds;

public abstract class ToolbarBaseFragment extends BaseFragment {

  private ToolbarCallback listener;

  @Nullable private Toolbar toolbar;

  ExternalLinkTenantConfig settingsRepository;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement ToolbarCallback, or this cast throws ClassCastException.
    listener = (ToolbarCallback) context;
  }

  protected boolean shouldShowToolbar() {
    return true;
  }

  @Override
  @Nullable
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View fragmentContent = super.onCreateView(inflater, container, savedInstanceState);

    // If the base class returns no view, no content is inflated and null is returned.
    if (fragmentContent != null) {
      ViewGroup contentContainer = fragmentContent.findViewById(ViewIds.G1);
      // attachToRoot is true, so the content is added directly to the container and the call's
      // return value is not needed.
      inflater.inflate(getContentLayoutRes(), contentContainer, true);
    }

    return fragmentContent;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar();
  }

  @Override
  protected final int getLayoutResId() {
    return LayoutIds.w;
  }

  @Override
  protected void bindViews(View view) {
    toolbar = view.findViewById(ViewIds.b4);
    View cancelButton = view.findViewById(ViewIds.l1);
    View confirmButton = view.findViewById(ViewIds.G1);
    // Both buttons are optional in the layout, and each listener is wired only when its view
    // exists.
    if (cancelButton != null) {
      cancelButton.setOnClickListener(this::onCancelClicked);
    }
    if (confirmButton != null) {
      confirmButton.setOnClickListener(this::onConfirmClicked);
    }
  }

  private void onCancelClicked(View view) {
    dismissScreen();
  }

  private void onConfirmClicked(View view) {
    onConfirmAction();
  }

  private void onConfirmAction() {}

  protected void closeScreen() {
    // After onDetach clears the listener, close requests are ignored.
    if (listener == null) {
      return;
    }
    listener.onDismissRequested();
  }

  private void setupToolbar() {
    // If bindViews found no toolbar, no toolbar setup happens.
    if (toolbar == null) {
      return;
    }

    toolbar.setVisibility(shouldShowToolbar() ? View.VISIBLE : View.GONE);
    toolbar.setNavigationIcon(R.drawable.ic_dialog_close_dark);
    toolbar.setNavigationOnClickListener(this::onToolbarNavigationClicked);
    toolbar.setTitle(getTitleResId());
  }

  private void onToolbarNavigationClicked(View v) {
    closeScreen();
  }

  private void dismissScreen() {
    closeScreen();
  }

  public abstract int getTitleResId();

  @LayoutRes
  protected abstract int getContentLayoutRes();

  public interface ToolbarCallback {

    void onDismissRequested();
  }
}
