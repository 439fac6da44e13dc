package com.lanvonex.core.provider

import android.content.Context
import android.content.Intent

/**
 * Builds the intents the app starts other apps with.
 */
class IntentProvider(private val uriProvider: UriProvider) {

    fun createIntent(action: String): Intent = Intent(action)

    /**
     * An intent that starts the given activity class with the given flags.
     */
    fun createIntent(context: Context, activityClass: Class<*>, flags: Int): Intent =
        Intent(context, activityClass).addFlags(flags)

    /**
     * An intent for the given action on the given URL, e.g. a web page to view.
     */
    fun createIntentWithData(action: String, url: String): Intent = Intent(action, uriProvider.parse(url).build())
}
