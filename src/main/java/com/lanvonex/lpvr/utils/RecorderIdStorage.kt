/*
 * Stores the recorder id as a long under recorder_id in the injected shared preferences and
 * exposes it through RecordingTicket, where release removes it.
 */
package com.lanvonex.lpvr.utils

import android.content.Context
import android.content.SharedPreferences
import app.localrecording.RecordingTicket

class RecorderIdStorage(context: Context, appSharedPreferences: SharedPreferences) : RecordingTicket{

    private val sharedPreferences: SharedPreferences = appSharedPreferences

    private val lazyPreferences = lazy {
        context.getSharedPreferences("lpvr-prefs", Context.MODE_PRIVATE)
    }

    override fun getId(): Long? {
        // The contains check makes a missing key read as null rather than as the -1 default.
        return if(sharedPreferences.contains("recorder_id"))
            sharedPreferences.getLong("recorder_id", -1)
        else null
    }

    override fun release() = setRecorderId(null)

    /**
     * Null removes the key, so getId returns null afterwards; apply updates memory at once and
     * writes to disk in the background.
     */
    fun setRecorderId(recorderId: Long?){
        if(recorderId == null)
            sharedPreferences.edit().remove("recorder_id").apply()
        else
            sharedPreferences.edit().putLong("recorder_id", recorderId).apply()
    }
}
