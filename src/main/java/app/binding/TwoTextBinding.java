/*
 * Holder for a LinearLayout-rooted layout with a title and a subtitle text view. inflate creates
 * LayoutIds.twoText and hands the root to bind, which requires both texts. A missing text stops
 * the bind with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.ViewIds;
import app.config.LayoutIds;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private TwoTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned root is the inflated layout itself, not parent; with attachToParent true, a
        // null parent makes addView throw.
        View root = inflater.inflate(LayoutIds.twoText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        
        // The first ID is assigned before the block, so a missing title also reaches the error
        // path with a valid id; if the title exists but the subtitle does not, id is
        // ViewIds.twoTextSubtitle.
        int id = ViewIds.twoTextTitle;
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.twoTextSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // ClassCastException if the root is not a LinearLayout.
            return new TwoTextBinding((LinearLayout) rootView, titleText, subtitleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
