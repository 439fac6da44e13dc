/*
 * Builds a Markwon instance with the core, HTML and custom style plugins. Before parsing, the
 * custom plugin rewrites the text: newline-led list markers become `<br>` tags with bullets, which
 * the HTML plugin then renders. Strong emphasis is drawn as a plain bold StyleSpan.
 */
package app.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import org.commonmark.node.StrongEmphasis
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps

class MarkwonProvider(private val context: Context) {

    /**
     * This is a computed getter, so every read builds and configures a fresh Markwon; nothing is
     * cached.
     */
    val markwon: Markwon
        get() =
            Markwon
                .builder(context) // provide `Context`
                .usePlugin(CorePlugin.create())
                .usePlugin(HtmlPlugin.create())
                .usePlugin(app.markdown.MarkwonProvider.MarkdownStylePlugin())
                .build()

    class MarkdownStylePlugin : AbstractMarkwonPlugin() {
        override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
            // Maps StrongEmphasis nodes (`**text**`) to a bold StyleSpan; the configuration and
            // props are not used.
            builder.setFactory(StrongEmphasis::class.java) { configuration, props -> createBoldSpan(configuration, props) }
        }

        private fun createBoldSpan(configuration: MarkwonConfiguration, props: RenderProps): Any =
            StyleSpan(Typeface.BOLD)

        // list markers after a newline become an HTML line break with a bullet; a literal "\n" becomes a real newline
        override fun processMarkdown(markdown: String): String =
            markdown.replace("""\n([+*-] )""".toRegex(), "<br>\u2022 ").replace("\\n", "\n")
    }
}
