/*
 * Binds a row whose root is a LinearLayout and whose only looked-up child is the label TextView.
 * Only bind is provided, so the caller supplies an inflated root. getRoot() and content both
 * return that same root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.ViewIds;

public final class LabelRowBinding implements ViewBinding {
  @NonNull private final LinearLayout rootLayout;

  @NonNull public final LinearLayout content;

  @NonNull public final TextView label;

  private LabelRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView label,
      @NonNull LinearLayout content) {
    this.rootLayout = rootLayout;
    this.label = label;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LabelRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With a single lookup, every failure here reports the label id. That includes a root with no
    // children and a root that is not a ViewGroup.
    missingId: {
      id = ViewIds.rowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast comes after the label check. A root of another type whose label is present
      // therefore throws ClassCastException rather than the missing-view error.
      LinearLayout content = (LinearLayout) rootView;

      return new LabelRowBinding((LinearLayout) rootView, label, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
