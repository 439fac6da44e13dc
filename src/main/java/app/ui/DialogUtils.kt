/*
 * Provides stateless extension helpers for text fields, views, scroll views and dialog fragments,
 * plus screen-size lookups that branch on the API level. Each helper acts only on its receiver and
 * shares no state with the others. SnackBarProvider uses the screen-size helpers to keep snackbars
 * visible.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment

/**
 * Only afterTextChanged forwards anything, passing the editable as a String, or null when the
 * editable is null; a null listener still installs a watcher that does nothing.
 */
fun EditText.setTextChangeListener(listener: ((CharSequence?) -> Unit)?) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            listener?.invoke(editable?.toString())
        }
    })
}

fun View.getAspectRatio(): Float? {
    // A zero height returns null instead of dividing by zero; for example, 1920 by 1080 gives
    // about 1.78.
    if (height == 0) return null
    return width.toFloat() / height
}

fun Context.getScreenHeight(): Int {
    // On API 30 and up the height comes from the current window metrics bounds; below that it
    // comes from the default display's real size.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        getSystemService(android.view.WindowManager::class.java)!!.currentWindowMetrics.bounds.height()
    } else {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d: Display = wm.defaultDisplay
        val point = Point()
        d.getRealSize(point)
        point.y
    }
}

fun Context.getScreenWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        getSystemService(android.view.WindowManager::class.java)!!.currentWindowMetrics.bounds.width()
    } else {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d: Display = wm.defaultDisplay
        val point = Point()
        d.getRealSize(point)
        point.x
    }
}

/**
 * The listener removes itself before calling onLayout, so the block runs once, on the next global
 * layout pass only.
 */
inline fun View.doOnGlobalLayout(crossinline onLayout: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            onLayout()
        }
    })
}

fun ScrollView.scrollToBottom() {
    // Needs at least one child view, whose bottom edge is the scroll target.
    smoothScrollTo(0, getChildAt(0).bottom)
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

fun DialogFragment.setWidthPercent(percentage: Int) {
    // For example, 80 gives 0.8, and on a 1080 pixel wide display the dialog becomes 864 pixels
    // wide with wrapped height; nothing happens if the dialog or its window is null.
    val percent = percentage.toFloat() / 100
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    val percentWidth = rect.width() * percent
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
