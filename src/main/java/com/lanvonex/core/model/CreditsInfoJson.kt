package com.lanvonex.core.model

/**
 * The credits of a program, kept as the JSON text the backend sent.
 */
data class CreditsInfoJson(val json: String?)
