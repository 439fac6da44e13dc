package com.lanvonex.mobile.views

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/**
 * Sets the title a long click on the view shows (null removes it).
 */
fun View.setTitle(title: String?) {
    TooltipCompat.setTooltipText(this, title)
}
