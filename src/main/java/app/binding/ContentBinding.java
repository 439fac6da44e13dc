/*
 * Typed holder for the views of one inflated layout. inflate creates the layout from
 * LayoutIds.content and hands its root to bind. bind looks up six required children in a fixed
 * order and throws an exception naming the first one that is absent. The private constructor sets
 * each reference once, so callers reach the views through the public final fields and the root
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import app.config.ViewIds;
import app.config.LayoutIds;

public final class ContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier, @NonNull ProgressBar progressBar, @NonNull SimpleDraweeView imageView,
        @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters, but it
        // returns the inflated root rather than the parent, and bind needs that root; attaching is
        // then done by hand. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(LayoutIds.content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        
        // Each step stores the ID it is about to search for before searching, so after a break id
        // still holds the failing ID; for example, if the title is absent, id equals
        // ViewIds.contentTitle and the message names that resource.
        int id = ViewIds.contentBarrier;
        missingId: {
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.contentProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.contentImage;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.contentTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.contentSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException here even after all six lookups succeed.
            return new ContentBinding((ConstraintLayout) rootView, barrier, progressBar, imageView, contentLayout,
                titleText, subtitleText);
        }
        // Reached only by a break out of the labeled block, since a successful bind returns inside
        // it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
