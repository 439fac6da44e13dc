/*
 * Returns the receiver when it is non-null. Otherwise it returns fallback, or, if throwOnNull is
 * set, logs and throws a NullPointerException.
 */
package com.lanvonex.android.coremodule.util

import common.Logger as LoggingLogger

fun <T> T?.requireOrFallback(fallback: T, tag: String, throwOnNull: Boolean): T = this ?: run {
    if (throwOnNull) {
        val exception = NullPointerException("Expected non-null value")
        LoggingLogger.e(tag, "Expected non-null value", exception)
        throw exception
    } else {
        fallback
    }
}
