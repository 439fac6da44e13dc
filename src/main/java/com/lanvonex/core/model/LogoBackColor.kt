package com.lanvonex.core.model

/**
 * The background a logo is drawn for; [color] is the path segment of the logo URL.
 */
enum class LogoBackColor(val color: String) {
    BLACK("black"),
    WHITE("white")
}
