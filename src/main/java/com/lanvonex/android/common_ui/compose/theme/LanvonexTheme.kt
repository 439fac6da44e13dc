/*
 * Wraps composable content in MaterialTheme, supplying only LanvonexTypography and leaving every
 * other theme value at its default.
 */
package com.lanvonex.android.common_ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun LanvonexTheme(content: @Composable () -> Unit) {
    MaterialTheme(typography = LanvonexTypography.getTypography(), content = content)
}
