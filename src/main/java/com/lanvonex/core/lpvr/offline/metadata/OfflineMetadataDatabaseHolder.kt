/*
 * Holds an Android Context and declares an empty companion object.
 */
package com.lanvonex.core.lpvr.offline.metadata

import android.content.Context

class OfflineMetadataDatabaseHolder(private val context: Context) {

    companion object
}
