/*
 * Creates and binds the layout LayoutIds.progressDonut. inflate builds the view tree and passes
 * its root to bind, which finds a frame, a DonutProgress and two text views, in that order. bind
 * throws on the first missing child, naming its resource, and otherwise returns a holder whose
 * fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;

import app.config.ViewIds;
import app.config.LayoutIds;

public final class ProgressDonutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final DonutProgress donutProgress;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ProgressDonutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull DonutProgress donutProgress,
        @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.donutProgress = donutProgress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDonutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching afterwards gives bind the layout's own root instead
        // of the parent that an attached inflate would return, while parent still sets the root's
        // layout parameters. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(LayoutIds.progressDonut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDonutBinding bind(@NonNull View rootView) {
        
        // id is set to the ID being searched before each lookup, so when the block is left by
        // break the error below reports exactly that view; if the DonutProgress is absent, the
        // message names ViewIds.donutProgress.
        int id = ViewIds.donutFrame;
        missingId: {
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.donutProgress;
            DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
            if (donutProgress == null) {
                break missingId;
            }

            id = ViewIds.donutTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.donutSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a ConstraintLayout, even
            // though all four children were found.
            return new ProgressDonutBinding((ConstraintLayout) rootView, frameLayout, donutProgress,
                titleText, subtitleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
