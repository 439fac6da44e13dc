/*
 * Binds a ConstraintLayout row with a title TextView and a divider view. The one-argument inflate
 * creates the row with no parent. The three-argument form may use a parent for layout params and
 * optionally add the row to it. Both forms end in bind, which requires a ConstraintLayout root and
 * stores it as both rootLayout and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class TextRowBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootLayout;

  @NonNull public final ConstraintLayout container;

  @NonNull public final View divider;

  @NonNull public final TextView title;

  private TextRowBinding2(@NonNull ConstraintLayout rootLayout, @NonNull TextView title,
      @NonNull View divider, @NonNull ConstraintLayout container) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.divider = divider;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams and nothing is attached.
    // The caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so the same path serves both attach choices; the root is added
    // below only when requested.
    View root = inflater.inflate(LayoutIds.textRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.textRowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast comes after both lookups. A wrong root type with both children present
      // therefore throws ClassCastException instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new TextRowBinding2((ConstraintLayout) rootView, title, divider, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
