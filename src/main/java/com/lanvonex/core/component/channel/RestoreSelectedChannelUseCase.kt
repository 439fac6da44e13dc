package com.lanvonex.core.component.channel

import app.config.AppPreferences

/**
 * Remembers the channel the user last watched, so playback can come back to it.
 */
class RestoreSelectedChannelUseCase(private val appPrefs: AppPreferences) {

    fun save(cid: String?) {
        appPrefs.lastLiveChannel = cid
    }

    fun restore(): String? = appPrefs.lastLiveChannel
}
