/*
 * Binds ten named child views found below a given root into final public fields. inflate adds the
 * layout's views straight into the caller's parent and then binds against that parent, so
 * getRoot() returns the parent rather than a view created from the layout. bind can also be called
 * alone on a view that already holds these children. It succeeds only when all ten are found;
 * otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class InfoPanelBinding implements ViewBinding {
  /**
   * Holds exactly the view passed to bind; when built through inflate, this is the parent
   * ViewGroup.
   */
  @NonNull private final View rootView;

  @NonNull public final TextView caption;

  @NonNull public final ConstraintLayout card;

  @NonNull public final View divider;

  @NonNull public final Guideline guideline;

  @NonNull public final ConstraintLayout row;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  @NonNull public final TextView value;

  @NonNull public final TextView footerText;

  @NonNull public final ConstraintLayout footer;

  private InfoPanelBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull TextView title, @NonNull ConstraintLayout card, @NonNull TextView subtitle,
      @NonNull TextView value, @NonNull ConstraintLayout row, @NonNull Guideline guideline,
      @NonNull TextView caption, @NonNull ConstraintLayout footer, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
    this.card = card;
    this.subtitle = subtitle;
    this.value = value;
    this.row = row;
    this.guideline = guideline;
    this.caption = caption;
    this.footer = footer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a message naming the argument, because the parent
    // becomes the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated views to parent. Its
    // return value is ignored, and the lookups start from parent instead.
    inflater.inflate(LayoutIds.infoPanel, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // ViewBindings.findChildViewById searches the root's children and their subtrees, not the root
    // itself. It returns null for a root that is not a ViewGroup, so in that case the first id,
    // divider, is the one reported.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.title;
      // The target type is inferred from the local variable. A view with the right id but a
      // different class fails here with ClassCastException, not with the missing-view exception.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ViewIds.row;
      ConstraintLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new InfoPanelBinding(rootView, divider, title, card, subtitle, value, row, guideline,
          caption, footer, footerText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Every
    // missing view surfaces as the same NullPointerException type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
