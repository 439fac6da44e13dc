/*
 * Bottom sheet dialog that shows a program's title, episode subtitle and channel logo above one
 * row per recording action, and reports choices through Listener2. The action list comes from the
 * arguments set by Builder.create and is written to saved state. The program is given through
 * showProgram, which stores it and shows the sheet. setupDialog inflates and binds the views and
 * opens the sheet fully expanded, and onStart fills them through renderSheet. The sheet dismisses
 * itself when it is swiped hidden or when the fragment pauses.
 */
package app.recording;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.config.BaseActivity;
import app.config.LayoutIds;
import app.config.ViewIds;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvonex.core.component.recording.RecordingItemState;
import com.lanvonex.core.model.BaseProgramBottomSheet;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetActionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import strings.StringUtil;

@Deprecated
public class RecordingBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "h";
    private static final String BUNDLE_KEY_VARIANT_LIST = "recordingBottomSheetVariantList";

    /**
     * Set from outside through setListener. Every callback checks it for null, so events that
     * arrive with no listener are dropped.
     */
    private Listener2 listener;

    private ViewGroup container;
    private TextView titleView;
    private TextView subtitleView;
    private View dismissButton;
    private SimpleDraweeView logoView;
    private View logoContainer;
    private BaseProgramBottomSheet program;

    /**
     * Turns the hidden state reached by swiping the sheet down into a real dismissal of the
     * fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View sheet, int state) {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                dismissSheet();
            }
        }

        @Override
        public void onSlide(@NonNull View sheet, float alpha) {
        }
    };

    private List<RecordingItemState.RecordingAction> variants = new ArrayList<>();

    /**
     * Only asks the listener to dismiss; the sheet does not close itself here.
     */
    private void onDismissClicked(View view) {
        notifyDismiss();
    }

    private void notifyDismiss() {
        if (listener == null) {
            return;
        }
        listener.onDismissRequested();
    }

    private void bindViews(View view) {
        container = (ViewGroup) view.findViewById(ViewIds.actionContainer);
        titleView = (TextView) view.findViewById(ViewIds.title);
        subtitleView = (TextView) view.findViewById(ViewIds.subtitle);
        dismissButton = view.findViewById(ViewIds.dismissButton);
        logoView = (SimpleDraweeView) view.findViewById(ViewIds.logo);
        logoContainer = view.findViewById(ViewIds.logoContainer);
    }

    private void renderSheet() {
        // The views are bound in setupDialog, so with no dialog there is nothing to fill.
        if (getDialog() == null) {
            return;
        }

        // Removing old rows first keeps one row per action when onStart runs again.
        container.removeAllViews();

        // The logo container is only made visible here, and only when at least one action exists.
        if (variants.size() > 0) {
            logoContainer.setVisibility(View.VISIBLE);
        }
        for (final RecordingItemState.RecordingAction action : variants) {
            BottomSheetActionView row = new BottomSheetActionView(getContext());
            row.setBottomSheetActionItem(action);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // Reads program when the row is clicked, so showProgram must have set it by
                    // then.
                    listener.onVariantSelected(action, program.getTrackingReferenceLabel());
                }
            });
            container.addView(row);
        }

        // Requires program to have been set by showProgram before onStart.
        titleView.setText(program.getTitle());

        String subTitle = program.getEpisodeTitle();
        if (!StringUtil.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout when info is hidden.
        dismissButton.setVisibility(program.getInfoVisibility() ? View.VISIBLE : View.INVISIBLE);

        String url = program.getChannelLogo();
        logoView.setImageURI(url);
        // A null logo URL hides the image but keeps its space.
        logoView.setVisibility(url == null ? View.INVISIBLE : View.VISIBLE);
    }

    public void dismissSheet() {
        // Guards dismiss, which needs the fragment manager, so the call is skipped when the
        // fragment is not added.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    // Listener

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    public interface Listener2 {

        void onDismissRequested();

        void onVariantSelected(RecordingItemState.RecordingAction action, String trackingReferenceLabel);

        void onDismiss();
    }

    // API

    public static class Builder {
        /**
         * The list is cast to Serializable for the Bundle. Callers must pass a serializable list
         * such as ArrayList, or the cast throws ClassCastException.
         */
        public RecordingBottomSheet create(List<RecordingItemState.RecordingAction> variants) {
            RecordingBottomSheet view = new RecordingBottomSheet();
            Bundle args = new Bundle();
            args.putSerializable(BUNDLE_KEY_VARIANT_LIST, (Serializable) variants);
            view.setArguments(args);
            return view;
        }
    }

    public void showProgram(FragmentManager fm, BaseProgramBottomSheet program) {
        this.program = program;
        // Shows the sheet under TAG, so it can be found by that tag in the fragment manager.
        this.show(fm, TAG);
    }

    // Fragment Lifecycle

    @Override
    public void onAttach(Context context) {
        // The hosting activity must be a BaseActivity, whose component injects this sheet right
        // after attach.
        super.onAttach(context);
        ((BaseActivity) getActivity()).getComponent().injectFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        Bundle args = getArguments();

        // Saved state wins over the arguments, so a recreated sheet keeps the list it last held.
        // With neither, the empty list from the field initializer stays.
        if (saved != null && saved.containsKey(BUNDLE_KEY_VARIANT_LIST)) {
            variants = (List<RecordingItemState.RecordingAction>) saved.getSerializable(BUNDLE_KEY_VARIANT_LIST);
        } else if (args != null && args.containsKey(BUNDLE_KEY_VARIANT_LIST)) {
            variants = (List<RecordingItemState.RecordingAction>) args.getSerializable(BUNDLE_KEY_VARIANT_LIST);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet is dismissed whenever the fragment pauses.
        dismissSheet();
    }

    @Override
    public void onSaveInstanceState(Bundle strictState) {
        super.onSaveInstanceState(strictState);
        // Uses the same Serializable cast as Builder.create; onCreate reads this list back first.
        strictState.putSerializable(BUNDLE_KEY_VARIANT_LIST, (Serializable) variants);
    }

    @Override
    public void onStart() {
        super.onStart();
        renderSheet();
    }

    // UI Lifecycle

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), LayoutIds.recordingBottomSheet, null);
        bindViews(contentView);

        // setContentView must come before reading the parent, because the parent is the sheet
        // container the dialog wraps the view in. That container's layout params carry the
        // BottomSheetBehavior.
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent())
                .getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();
        if (behavior != null) {
            // Opens fully expanded instead of at peek height, then registers the callback that
            // dismisses on hide.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setBottomSheetCallback(sheetCallback);
        }

        dismissButton.setOnClickListener(v -> onDismissClicked(v));
    }
}
