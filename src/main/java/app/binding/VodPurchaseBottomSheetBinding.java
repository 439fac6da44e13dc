/*
 * Inflates or wraps the order options sheet layout and holds its root, note label and options
 * container. inflate creates the layout and hands it to bind, which looks up each required child
 * by id and either returns a binding holding all of them or throws naming the id that failed.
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
import app.config.LayoutIds;
import app.config.ViewIds;

/**
 * Binds the order options sheet: its note label and the list the option rows go into.
 */
public final class VodPurchaseBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout content;

    private VodPurchaseBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.label = label;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodPurchaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so the view handed to bind is the layout's own
        // root; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutIds.vodPurchaseBottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodPurchaseBottomSheetBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so at a break it still holds the id whose lookup returned
        // null.
        int id = ViewIds.label;
        missingId: {
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = ViewIds.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type fails here with
            // ClassCastException.
            return new VodPurchaseBottomSheetBinding((LinearLayout) rootView, label, content);
        }
        // Only the first missing view is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
