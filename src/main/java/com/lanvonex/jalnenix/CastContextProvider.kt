/*
 * Hands out the shared CastContext only when casting is enabled. It returns null when casting is
 * disabled or when getting the shared instance throws.
 */
package com.lanvonex.jalnenix

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import common.Logger

class CastContextProvider(private val context: Context, private val enabled: Boolean) {
    @Suppress("SwallowedException")
    fun getCastContext(): CastContext? {
        return if (!enabled) {
            null
        } else {
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                Logger.error(jalnenixLogTag, "Error creating CastContext", e)
                null
            }
        }
    }
}
