package com.lanvonex.android.common_ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager as tall as the page it currently shows, so pages of different heights can sit in a
 * scrolling layout.
 */
class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var currentView: View? = null

    fun setCurrentView(view: View) {
        currentView = view
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val view = currentView
        if (view == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY))
    }
}
