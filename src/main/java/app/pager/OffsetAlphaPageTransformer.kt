/*
 * Pulls neighbouring ViewPager2 pages toward the current one so they peek into view, and fades
 * them by their distance from the centre.
 */
package app.pager

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import core.R

class OffsetAlphaPageTransformer : ViewPager2.PageTransformer {

    private fun applyTranslation(page: View, position: Float) {
        val pageMargin = page.resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offset = page.resources.getDimensionPixelOffset(R.dimen.pageOffset)
        // This requires the page to sit inside ViewPager2's inner RecyclerView; any other parent
        // chain throws a ClassCastException.
        val viewPager = page.parent.parent as ViewPager2
        val offsetPx = pageMargin + offset * 2
        // Example: with pageMargin 8 and pageOffset 16, offsetPx is 40, so the page at position 1
        // moves 40px toward the centre.
        val translationPx = position * -offsetPx
        // Vertical pagers get no translation; only the alpha applies.
        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // In right-to-left layouts the next page sits on the left, so the shift is mirrored.
            if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -translationPx
            } else {
                page.translationX = translationPx
            }
        }
    }

    private fun applyAlpha(position: Float, page: View) {
        when {
            position < -2 -> page.alpha = 0.1f
            // Examples: position 0.5 gives alpha 0.5, and 0.8 gives 0.3 because the floor applies.
            // Beyond ±2 the alpha drops to 0.1.
            position <= 2 -> { // [-2,2]
                page.alpha = Math.max(.3f, 1 - Math.abs(position))
            }

            else -> { // (2,+Infinity]
                page.alpha = 0.1f
            }
        }
    }

    override fun transformPage(page: View, position: Float) {
        applyTranslation(page, position)
        applyAlpha(position, page)
    }
}
