package app.media

import android.content.Context
import android.graphics.Rect
import android.widget.TextView
import ui.DialogUtils

/**
 * Returns the dialog width paired with the pixel width of the text's bounds under a plain
 * TextView's paint.
 */
fun Context.measureTextSize(description: String): Pair<Int, Int> {
    val screenWidth = DialogUtils.dialogWidth(this)
    val rect = Rect()
    val paint = TextView(this).paint
    paint.getTextBounds(description, 0, description.length, rect)
    val textSize = rect.width()
    return Pair(screenWidth, textSize)
}
