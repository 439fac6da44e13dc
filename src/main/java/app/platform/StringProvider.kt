package app.platform

import android.content.Context
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Reads strings, plurals and colours from the app's resources, so presenters need no Context.
 */
class StringProvider(private val context: Context) {

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context.getString(id) else context.getString(id, *formatArgs)

    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String = getString(id, *formatArgs)

    fun format(@StringRes id: Int, vararg formatArgs: Any?): String = getString(id, *formatArgs)

    /**
     * Fills a plain format string in the current locale.
     */
    fun format(format: String, vararg formatArgs: Any?): String =
        String.format(context.resources.configuration.locales[0], format, *formatArgs)

    /**
     * Without format arguments the quantity itself fills the plural's placeholder.
     */
    fun getPluralString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) {
            context.resources.getQuantityString(id, quantity, quantity)
        } else {
            context.resources.getQuantityString(id, quantity, *formatArgs)
        }

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String =
        getPluralString(id, quantity, *formatArgs)

    @ColorInt
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /**
     * The text, or the fallback when the text is empty.
     */
    fun resolve(text: String?, fallback: String?): String? = if (isEmpty(text)) fallback else text
}
