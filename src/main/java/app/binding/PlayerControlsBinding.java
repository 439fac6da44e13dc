/*
 * Binds a progress bar, a player control view and a pin protection view found under one root.
 * inflate adds the layout's contents directly into a required parent and then binds on that
 * parent, so the binding's root is the caller's ViewGroup. bind used alone works on any view that
 * already contains the three children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvonex.mobile.components.mediaplayer.PlayerControlView;
import com.lanvonex.mobile.views.YouthPinProtectionView;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final PlayerControlView controls;

  @NonNull public final ProgressBar progress;

  @NonNull public final YouthPinProtectionView pinProtection;

  private PlayerControlsBinding(@NonNull View rootView, @NonNull ProgressBar progress,
      @NonNull PlayerControlView controls, @NonNull YouthPinProtectionView pinProtection) {
    this.rootView = rootView;
    this.progress = progress;
    this.controls = controls;
    this.pinProtection = pinProtection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, and the return value is not used. The lookups
    // in bind then search all of parent's children, and for each id the first matching child in
    // child order is the one returned.
    inflater.inflate(LayoutIds.playerControls, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Trace: with progress and controls present but no pin protection view, the first two lookups
    // succeed. id is left at controlsPinProtection, and that name appears in the exception
    // message.
    missingId: {
      id = ViewIds.controlsProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.controlsView;
      PlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = ViewIds.controlsPinProtection;
      YouthPinProtectionView pinProtection = ViewBindings.findChildViewById(rootView, id);
      if (pinProtection == null) {
        break missingId;
      }

      return new PlayerControlsBinding(rootView, progress, controls, pinProtection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
