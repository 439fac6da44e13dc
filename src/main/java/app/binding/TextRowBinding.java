/*
 * Inflates or binds a row layout rooted at a ConstraintLayout that holds a message text and a
 * divider view. inflate passes the freshly inflated root to bind. bind takes the root as the
 * content layout, then looks up the two children and throws with the missing view's resource name
 * if either is absent.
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

import app.config.ViewIds;
import app.config.LayoutIds;

public final class TextRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, kept as a separate field for callers.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View dividerView;

    private TextRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText,
        @NonNull View dividerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value while still using parent for
        // layout parameters; addView then does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.textRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        
        // The cast happens before any lookup, so a root of the wrong type fails with
        // ClassCastException before any missing child is reported.
        ConstraintLayout contentLayout = ((ConstraintLayout) rootView);

        int id = ViewIds.textRowMessage;
        missingId: {
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.textRowDivider;
            // Looked up as a plain View, so a view of any type satisfies the divider.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            return new TextRowBinding((ConstraintLayout) rootView, contentLayout, messageText, dividerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
