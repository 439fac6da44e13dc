/*
 * Wraps a card layout whose root may be any View. bind finds a guideline, an image and three text
 * views under it in a fixed order and builds the holder only when all five exist. No inflate
 * method is offered, so the views come from the caller, and the root is stored without a cast.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import app.config.ViewIds;

public final class ImageCardBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts a root of any class and has no ClassCastException path
     * for the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    private ImageCardBinding(@NonNull View rootView, @NonNull Guideline guideline, @NonNull TextView titleText, @NonNull SimpleDraweeView imageView,
        @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        
        // The labeled block lets any failed lookup jump straight to the error path with id already
        // naming the missing view; for example, a layout lacking the detail text passes four
        // lookups and then reports ViewIds.imageCardDetail.
        int id = ViewIds.imageCardGuideline;
        missingId: {
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.imageCardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.imageCardImage;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.imageCardSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.imageCardDetail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            return new ImageCardBinding(rootView, guideline, titleText, imageView, subtitleText, detailText);
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
