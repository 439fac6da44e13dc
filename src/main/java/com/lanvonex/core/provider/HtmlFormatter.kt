/*
 * Wraps Html.fromHtml so callers turn an HTML string into styled Spanned text.
 */
package com.lanvonex.core.provider

import android.text.Html
import android.text.Spanned

class HtmlFormatter {
    fun fromHtml2(string: String): Spanned {
        return Html.fromHtml(string)
    }
}
