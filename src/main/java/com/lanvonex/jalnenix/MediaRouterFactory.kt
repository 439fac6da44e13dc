package com.lanvonex.jalnenix

import android.content.Context
import androidx.mediarouter.media.MediaRouter

/**
 * Gives the app's media router; it has to be asked for on the main thread.
 */
class MediaRouterFactory(private val context: Context) {
    fun create(): MediaRouter = MediaRouter.getInstance(context)
}
