/*
 * Inflates or wraps the order confirmation sheet layout and keeps its root and four required
 * children. inflate builds the layout detached and hands it to bind, which looks the children up
 * in a fixed order (title, option text, subtitle, confirm button) and returns a binding only when
 * all four are found; otherwise it throws with the resource name of the id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config.LayoutIds;
import app.config.ViewIds;

/**
 * Binds the order confirmation sheet: title, chosen option, terms text and the confirm button.
 */
public final class VodPurchaseConfirmationBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView optionText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button confirmButton;

    private VodPurchaseConfirmationBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView optionText, @NonNull TextView subtitle, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.title = title;
        this.optionText = optionText;
        this.subtitle = subtitle;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodPurchaseConfirmationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the root afterwards makes bind receive the layout
        // root itself; attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.vodPurchaseConfirmationBottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodPurchaseConfirmationBottomSheetBinding bind(@NonNull View rootView) {
        // id is advanced before every lookup; if both the subtitle and the confirm button are
        // absent, the break happens at the subtitle lookup, and only the subtitle's resource name
        // appears in the message.
        int id = ViewIds.title;
        missingId: {
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ViewIds.optionText;
            TextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }
            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = ViewIds.confirmButton;
            // The lookup's type follows the variable, so a view under this id that is not a Button
            // fails with ClassCastException at this assignment.
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            return new VodPurchaseConfirmationBottomSheetBinding((LinearLayout) rootView, title, optionText, subtitle, confirmButton);
        }
        // Only the first missing view is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
