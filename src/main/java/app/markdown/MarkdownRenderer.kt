/*
 * Turns a markdown source string into styled Android Spanned text.
 */
package app.markdown

import android.text.Spanned

interface MarkdownRenderer {
    fun render(source: String): Spanned
}
