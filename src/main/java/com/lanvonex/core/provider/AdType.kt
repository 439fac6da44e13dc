/*
 * Base for ad kinds, each carrying the name used when logging and tracking it.
 */
package com.lanvonex.core.provider

sealed class AdType(val name: String)
