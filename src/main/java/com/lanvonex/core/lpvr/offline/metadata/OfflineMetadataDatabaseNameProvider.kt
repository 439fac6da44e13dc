/*
 * Keeps a Titled instance and a RecorderIdStorage as private dependencies passed in through its
 * constructor.
 */
package com.lanvonex.core.lpvr.offline.metadata

import app.titled.Titled
import com.lanvonex.lpvr.utils.RecorderIdStorage

class OfflineMetadataDatabaseNameProvider constructor(
    private val serialNumberDataSource: Titled,
    private val lpvrSharedPrefs: RecorderIdStorage
)
