/*
 * Callback for stream properties; the argument may be null.
 */
package com.lanvonex.core.player

import com.lanvonex.playbacksdk.media.StreamProperties

interface StreamPropertiesListener {

    fun onStreamProperties(streamProperties: StreamProperties?)
}
