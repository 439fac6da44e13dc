/*
 * Binds a spacer view and a seek bar under one root. inflate adds the layout into a non-null
 * parent and binds against that parent, so getRoot() is the caller's container. bind can be used
 * directly on a view that already holds both children. The spacer is looked up first, so it is the
 * one reported when both are missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvonex.android.common_ui.TouchConsumingSeekBar;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class SeekBarBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final TouchConsumingSeekBar seekBar;

  @NonNull public final View spacer;

  private SeekBarBinding(@NonNull View rootView, @NonNull View spacer,
      @NonNull TouchConsumingSeekBar seekBar) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent, and
    // the lookups below then start from parent.
    inflater.inflate(LayoutIds.seekBar, parent);
    return bind(parent);
  }

  @NonNull
  public static SeekBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      // The seek bar is typed as TouchConsumingSeekBar, so a view of another class with this id
      // fails the assignment with ClassCastException.
      TouchConsumingSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new SeekBarBinding(rootView, spacer, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
