package com.lanvonex.core.tracking

import android.content.Context
import com.braze.Braze
import com.braze.BrazeUser

/**
 * The app's access to Braze: custom events and the current user's settings.
 */
open class BrazeClient(private val context: Context) {

    /**
     * The user Braze currently tracks; Braze creates an anonymous one when none was identified.
     */
    fun braze(): BrazeUser = checkNotNull(Braze.getInstance(context).currentUser) { "Braze has no current user" }

    open fun logCustomEvent(eventName: String) {
        Braze.getInstance(context).logCustomEvent(eventName)
    }
}
