/*
 * Wraps an already-inflated row whose root is a LinearLayout and resolves its title and detail
 * TextViews through bind. There is no inflate method, so the caller inflates the layout and passes
 * its root in. That root is used both as getRoot() and as contentLayout, so the two refer to the
 * same object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.ViewIds;

public final class DetailRowBinding implements ViewBinding {
  @NonNull private final LinearLayout rootLayout;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final TextView detailText;

  @NonNull public final TextView titleText;

  private DetailRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull TextView detailText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the error path below, so
    // only a complete set of views reaches the constructor. If both views are absent, the title id
    // is reported because it is looked up first.
    missingId: {
      id = ViewIds.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself, not a child, is the content layout. If the root is not a LinearLayout,
      // this cast throws ClassCastException, and it does so only after the title lookup has
      // succeeded.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new DetailRowBinding((LinearLayout) rootView, titleText, contentLayout, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
