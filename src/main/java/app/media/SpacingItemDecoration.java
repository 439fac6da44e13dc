/*
 * RecyclerView decoration that pads each item by a fixed amount, either on the left and right only
 * or on all four sides.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

  private final int spacing;
  private final boolean horizontalOnly;

  public SpacingItemDecoration(final int spacing, final boolean horizontalOnly) {
    this.spacing = spacing;
    this.horizontalOnly = horizontalOnly;
  }

  @Override
  public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
      @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
    // Both sides of every item get the spacing, so neighbours sit two spacings apart; top and
    // bottom are left untouched when horizontalOnly is set.
    if (!horizontalOnly) {
      outRect.bottom = spacing;
      outRect.top = spacing;
    }
    outRect.right = spacing;
    outRect.left = spacing;
  }
}
