/*
 * Binds a ConstraintLayout root with nine children: an ad frame, a video controller, bottom and
 * overlay frames, a player layout, a zap bar, a vpView, a zapping view pager and a pause ad view.
 * inflate creates the root detached, optionally adds it to parent, and passes it to bind. bind
 * checks the root type first, then looks up the nine children in a fixed order. It constructs the
 * binding only when all are found and otherwise throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvonex.core.view.PauseAdView;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class ZappingBinding implements ViewBinding {
  /**
   * The same object as mainLayout; getRoot() returns it typed as ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootLayout;

  @NonNull public final FrameLayout adFrame;

  @NonNull public final FrameLayout bottomFrame;

  @NonNull public final ConstraintLayout mainLayout;

  @NonNull public final FrameLayout overlayFrame;

  @NonNull public final PauseAdView pauseAd;

  @NonNull public final ConstraintLayout playerLayout;

  @NonNull public final VpView vpView;

  @NonNull public final ZappingViewPager viewPager;

  @NonNull public final MobileVideoControllerView videoController;

  @NonNull public final RelativeLayout zapBar;

  private ZappingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull FrameLayout adFrame,
      @NonNull MobileVideoControllerView videoController, @NonNull FrameLayout bottomFrame,
      @NonNull ConstraintLayout playerLayout, @NonNull FrameLayout overlayFrame,
      @NonNull RelativeLayout zapBar, @NonNull VpView vpView, @NonNull ZappingViewPager viewPager,
      @NonNull PauseAdView pauseAd) {
    this.rootLayout = rootLayout;
    this.mainLayout = mainLayout;
    this.adFrame = adFrame;
    this.videoController = videoController;
    this.bottomFrame = bottomFrame;
    this.playerLayout = playerLayout;
    this.overlayFrame = overlayFrame;
    this.zapBar = zapBar;
    this.vpView = vpView;
    this.viewPager = viewPager;
    this.pauseAd = pauseAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null. Because attachToRoot is false, it only supplies LayoutParams here.
    View root = inflater.inflate(LayoutIds.zapping, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZappingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Unlike the other bindings, this cast runs before any lookup. A root that is not a
      // ConstraintLayout fails with ClassCastException before any child is checked and never
      // reaches the missing-id message.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // findChildViewById searches below the root only, so the root's own id never satisfies one
      // of these lookups.
      id = ViewIds.adFrame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = ViewIds.videoController;
      MobileVideoControllerView videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      id = ViewIds.bottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.playerLayout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = ViewIds.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = ViewIds.zapBar;
      RelativeLayout zapBar = ViewBindings.findChildViewById(rootView, id);
      if (zapBar == null) {
        break missingId;
      }

      id = ViewIds.vpView;
      VpView vpView = ViewBindings.findChildViewById(rootView, id);
      if (vpView == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      // Each assignment also checks the found view's class, so a view with the right id but
      // another type throws ClassCastException.
      ZappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.pauseAd;
      PauseAdView pauseAd = ViewBindings.findChildViewById(rootView, id);
      if (pauseAd == null) {
        break missingId;
      }

      return new ZappingBinding((ConstraintLayout) rootView, mainLayout, adFrame, videoController,
          bottomFrame, playerLayout, overlayFrame, zapBar, vpView, viewPager, pauseAd);
    }
    // Trace: with every lookup up to viewPager succeeding and pauseAd absent, id is pauseAd, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
