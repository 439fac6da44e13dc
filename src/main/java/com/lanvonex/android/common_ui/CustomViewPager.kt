package com.lanvonex.android.common_ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A pager as high as its current page, so pages of different heights fit the content below.
 */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var currentView: View? = null

    /** The page shown now; the pager takes its height on the next layout. */
    fun setCurrentView(view: View) {
        if (currentView !== view) {
            currentView = view
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val page = currentView
        if (page == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(page.measuredHeight, MeasureSpec.EXACTLY))
    }
}
