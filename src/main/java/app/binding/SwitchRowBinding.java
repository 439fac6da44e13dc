/*
 * Binds a Switch and its label TextView found under one root. inflate places the layout's views
 * directly into a required parent and then binds that parent, so getRoot() returns the caller's
 * ViewGroup. bind also accepts any view already holding both children, and it reports the toggle
 * id first if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final TextView label;

  @NonNull public final Switch toggle;

  private SwitchRowBinding(@NonNull View rootView, @NonNull Switch toggle,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and drops the return value, so the lookups search
    // parent's children rather than a new root.
    inflater.inflate(LayoutIds.switchRow, parent);
    return bind(parent);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.toggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.switchLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root needs no cast because it is kept as a plain View.
      return new SwitchRowBinding(rootView, toggle, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
