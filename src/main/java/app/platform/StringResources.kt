/*
 * Reads plain strings and quantity-dependent plural strings from the Android Resources it is
 * given.
 */
package app.platform

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class StringResources(private val resources: Resources) {

    fun getString(@StringRes id: Int): String = resources.getString(id)

    /**
     * quantity picks the plural form, and formatArgs are spread into that form's format string.
     */
    fun getPluralString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
        resources.getQuantityString(id, quantity, *formatArgs)
}
