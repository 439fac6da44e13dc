/*
 * Binds an already inflated layout, rooted at a LinearLayout, to its two required children: an
 * empty-state text view and an ExpandableListView. It stops at the first child missing. There is
 * no inflate method, so the caller must inflate the view first.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.ViewIds;

public final class ExpandableListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ExpandableListView listView;

    private ExpandableListBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText, @NonNull ExpandableListView listView) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableListBinding bind(@NonNull View rootView) {
        
        // id is updated before each lookup, so the exception below names whichever child was not
        // found.
        int id = ViewIds.expandableEmptyText;
        missingId: {
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.expandableListView;
            ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException after both
            // children were found.
            return new ExpandableListBinding((LinearLayout) rootView, emptyText, listView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
