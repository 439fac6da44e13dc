package app.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import commonmark.StrongEmphasis
import html.HtmlPlugin
import markwon.AbstractMarkwonPlugin
import markwon.CorePlugin
import markwon.Markwon
import markwon.MarkwonConfiguration
import markwon.MarkwonSpansFactory
import markwon.RenderProps

class MarkwonProvider(private val context: Context) {

    /**
     * This getter builds a new Markwon on every read, so each render call pays the plugin setup
     * cost.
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
            // Strong emphasis renders as a plain bold StyleSpan, so "**x**" shows bold without any
            // other styling.
            builder.setFactory(StrongEmphasis::class.java) { configuration, props -> createBoldSpan(configuration, props) }
        }

        private fun createBoldSpan(configuration: MarkwonConfiguration, props: RenderProps): Any =
            StyleSpan(Typeface.BOLD)

        // list markers after a newline become an HTML line break with a bullet; a literal "\n" becomes a real newline
        override fun processMarkdown(markdown: String): String =
            markdown.replace("""\n([+*-] )""".toRegex(), "<br>\u2022 ").replace("\\n", "\n")
    }
}
