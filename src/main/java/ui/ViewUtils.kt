package ui

import android.view.View
import android.widget.ScrollView

object ViewUtils {

    /**
     * Scrolls to the end of the content once the pending layout is done.
     */
    @JvmStatic
    fun scrollToBottom(scrollView: ScrollView) {
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }
}
