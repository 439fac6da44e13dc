package ui

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [action] once, after the view's next layout pass.
 */
fun whenLaidOut(view: View, action: () -> Unit) {
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}
