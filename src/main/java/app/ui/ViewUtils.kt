/*
 * Extension helpers that find a view's hosting Activity, inflate layouts into a ViewGroup and
 * toggle visibility.
 */
package app.ui

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.findActivity(): Activity {
    var context = context
    // Unwraps nested ContextWrapper layers until an Activity turns up, and throws an
    // IllegalStateException if none is found.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.getBaseContext()
    }
    error("View not attached to activity")
}

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun View.setVisible(isVisible: Boolean) {
    // False maps to GONE rather than INVISIBLE, so the view takes no layout space.
    visibility = when (isVisible) {
        true -> View.VISIBLE
        else -> View.GONE
    }
}
