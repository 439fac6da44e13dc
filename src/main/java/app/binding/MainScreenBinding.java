/*
 * Binds a layout rooted at a CoordinatorLayout to its list, app bar, three frame containers, a
 * RecordingNumberView and a nested scroll section. The scroll section is bound through
 * ScrollContentBinding.bind, so this holder exposes that child binding rather than the section's
 * individual views. Lookups run in a fixed order and stop at the first missing view, whose
 * resource name goes into the thrown exception.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberView;

import app.config.ViewIds;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Child binding over the included scroll section; its views are reached through this field's
     * own public fields.
     */
    @NonNull
    public final ScrollContentBinding scrollBinding;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Same object as the root, exposed again as a field.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final RecordingNumberView recordingNumberView;

    @NonNull
    public final FrameLayout frameOverlay;

    private MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ScrollContentBinding scrollBinding,
        @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout frameTop,
        @NonNull FrameLayout frameBottom, @NonNull RecordingNumberView recordingNumberView, @NonNull FrameLayout frameOverlay) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.scrollBinding = scrollBinding;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.recordingNumberView = recordingNumberView;
        this.frameOverlay = frameOverlay;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        
        int id = ViewIds.mainRecyclerView;
        missingId: {
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.mainScrollContent;
            // Only presence is checked here. ScrollContentBinding.bind checks the section's
            // contents and throws its own exception, naming an inner ID, if one of the section's
            // children is missing. That exception passes through this method uncaught.
            View scrollContentView = ViewBindings.findChildViewById(rootView, id);
            if (scrollContentView == null) {
                break missingId;
            }
            ScrollContentBinding scrollBinding = ScrollContentBinding.bind(scrollContentView);

            id = ViewIds.mainAppBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // findChildViewById searches below the root, so the root is taken by cast instead; a
            // root that is not a CoordinatorLayout throws ClassCastException here, before the
            // frame lookups run.
            CoordinatorLayout coordinator = ((CoordinatorLayout) rootView);

            id = ViewIds.mainFrameTop;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = ViewIds.mainFrameBottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = ViewIds.mainRecordingNumber;
            RecordingNumberView recordingNumberView = ViewBindings.findChildViewById(rootView, id);
            if (recordingNumberView == null) {
                break missingId;
            }

            id = ViewIds.mainFrameOverlay;
            FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
            if (frameOverlay == null) {
                break missingId;
            }

            return new MainScreenBinding((CoordinatorLayout) rootView, recyclerView, scrollBinding,
                appBar, coordinator, frameTop, frameBottom, recordingNumberView, frameOverlay);
        }
        // id holds the last ID assigned before the break, for example ViewIds.mainFrameOverlay
        // when every other view was found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
