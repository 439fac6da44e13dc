package ui

import android.content.Context

object DialogUtils {

    /** The width, in pixels, a text shown across the screen has. */
    fun dialogWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
