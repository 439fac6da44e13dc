/*
 * Binds a LinearLayout row holding a Spinner and its label TextView. inflate creates the row
 * detached, using parent only for layout params, attaches it when asked, and passes the new row's
 * root to bind. bind finds the spinner, then the label, and throws with whichever is first
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class SpinnerRowBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView label;

  @NonNull public final Spinner spinner;

  private SpinnerRowBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated row is returned as its own root, which bind later
    // requires to be a LinearLayout.
    View root = inflater.inflate(LayoutIds.spinnerRow, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, before
      // any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.spinnerLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A non-LinearLayout root with both
      // children present therefore throws ClassCastException at this point.
      return new SpinnerRowBinding((LinearLayout) rootView, spinner, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
