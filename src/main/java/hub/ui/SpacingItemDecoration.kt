/*
 * Gives every side of every item the same spacing, so two neighbouring items end up two spacings
 * apart and the outer items one spacing from the edge.
 */
package hub.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.left = spacing
        outRect.right = spacing

        outRect.top = spacing
        outRect.bottom = spacing
    }
}
