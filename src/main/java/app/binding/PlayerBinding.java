/*
 * Gives typed access to a player layout: a ConstraintLayout root holding a progress bar, a
 * thumbnail image, a control view, title and description texts, and a pin protection view. inflate
 * creates the layout detached, optionally adds it to the parent, then hands the new root to bind.
 * bind looks up each child by id in a fixed order and either constructs the binding or throws with
 * the first id it could not find. The root is stored twice, as rootLayout and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvonex.mobile.components.mediaplayer.PlayerControlView;
import com.lanvonex.mobile.views.YouthPinProtectionView;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class PlayerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootLayout;

  @NonNull public final PlayerControlView controls;

  @NonNull public final ConstraintLayout container;

  @NonNull public final TextView descriptionText;

  @NonNull public final ProgressBar progress;

  @NonNull public final YouthPinProtectionView pinProtection;

  @NonNull public final TextView titleText;

  @NonNull public final SimpleDraweeView thumbnail;

  private PlayerBinding(@NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progress,
      @NonNull SimpleDraweeView thumbnail, @NonNull ConstraintLayout container,
      @NonNull PlayerControlView controls, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull YouthPinProtectionView pinProtection) {
    this.rootLayout = rootLayout;
    this.progress = progress;
    this.thumbnail = thumbnail;
    this.container = container;
    this.controls = controls;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.pinProtection = pinProtection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's LayoutParams shape the root without
    // adding it. parent may be null, in which case the root gets no parent-derived layout params.
    View root = inflater.inflate(LayoutIds.player, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. When it is false,
    // the caller is responsible for attaching the returned root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If the thumbnail is missing, progress has already been found, so id holds the thumbnail id
    // when control leaves this block.
    missingId: {
      id = ViewIds.playerProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Taken from the root itself between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after progress and thumbnail were both found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.playerControls;
      PlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = ViewIds.playerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.playerDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.playerPinProtection;
      YouthPinProtectionView pinProtection = ViewBindings.findChildViewById(rootView, id);
      if (pinProtection == null) {
        break missingId;
      }

      return new PlayerBinding((ConstraintLayout) rootView, progress, thumbnail, container, controls,
          titleText, descriptionText, pinProtection);
    }
    // The resource name of whichever id failed is placed in the message. An id with no resource
    // entry makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
