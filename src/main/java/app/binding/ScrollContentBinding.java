/*
 * Binds a section rooted at a NestedScrollView to its button, icon and two text views;
 * MainScreenBinding calls bind on the included view while building its own holder. The root is
 * exposed twice, through getRoot and as scrollView. Lookups stop at the first missing child with
 * an exception naming it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.ViewIds;

public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private ScrollContentBinding(@NonNull NestedScrollView rootView, @NonNull Button actionButton, @NonNull ImageView iconImage, @NonNull NestedScrollView scrollView,
        @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        
        // id always names the lookup in progress, so a break leaves it on the missing view's ID
        // for the message below.
        int id = ViewIds.scrollActionButton;
        missingId: {
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.scrollIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // findChildViewById only searches below the root, which is why the root is cast rather
            // than looked up. The cast comes after the button and icon lookups but before the text
            // lookups, so a root of another type throws ClassCastException even if the texts are
            // missing.
            NestedScrollView scrollView = ((NestedScrollView) rootView);

            id = ViewIds.scrollFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.scrollSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new ScrollContentBinding((NestedScrollView) rootView, actionButton, iconImage,
                scrollView, firstText, secondText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
