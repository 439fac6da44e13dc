/*
 * Wraps the inflated order sheet layout in typed references to its title text, detail text and
 * content layout. inflate inflates without attaching, adds the root to the parent itself when
 * asked, then hands the root to bind. bind looks up each required child in turn and returns a
 * binding only when all three are found; otherwise it throws a NullPointerException naming the
 * missing view.
 */
package com.lanvonex.core.databinding;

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
import com.lanvonex.core.R;

/**
 * Binds the season-or-episode order sheet: episode header, season title and the option rows.
 */
public final class VodContentPurchaseBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout contentLayout;

    private VodContentPurchaseBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView detailText, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.detailText = detailText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodContentPurchaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated view itself rather than the parent, so bind receives
        // the sheet's root; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.vod_content_purchase_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodContentPurchaseBottomSheetBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it holds the id that failed. For
        // example, if titleText is found but detailText is not, the message names detailText's
        // resource.
        int id = ViewIds.titleText;
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = ViewIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root type fails this cast with a
            // ClassCastException.
            return new VodContentPurchaseBottomSheetBinding((LinearLayout) rootView, titleText, detailText, contentLayout);
        }
        // Only the first missing view is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
