/*
 * Builds one font family from the FontResources faces and exposes a single shared Typography that
 * uses it as the default family for every text style.
 */
package com.lanvonex.android.common_ui.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import fonts.FontResources

object LanvonexTypography {

    /**
     * Compose picks the face that matches a text style's weight and style, and resolves weights
     * with no face of their own to the nearest listed one.
     */
    private val fontFamily = FontFamily(
        Font(FontResources.regular, FontWeight.Normal, FontStyle.Normal),
        Font(FontResources.italic, FontWeight.Normal, FontStyle.Italic),
        Font(FontResources.bold, FontWeight.Bold, FontStyle.Normal),
        Font(FontResources.black, FontWeight.Black, FontStyle.Normal),
        Font(FontResources.boldItalic, FontWeight.Bold, FontStyle.Italic),
    )

    /**
     * Created once with the object, so every call to getTypography returns the same instance.
     */
    private val typography = Typography(defaultFontFamily = fontFamily)

    fun getTypography() = typography
}
