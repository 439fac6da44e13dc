/*
 * Renders markdown through the Markwon from MarkwonProvider, whose getter builds a new instance on
 * each call.
 */
package app.markdown

import android.text.Spanned

class MarkwonMarkdownRenderer(private val markwonProvider: MarkwonProvider) : MarkdownRenderer {

    override fun render(source: String): Spanned {
        return markwonProvider.markwon.toMarkdown(source)
    }
}
