/*
 * Keeps FileUtils and the database name provider as private constructor dependencies.
 */
package com.lanvonex.core.lpvr.offline.metadata

import files.FileUtils

class OfflineMetadataDbDataSourceFactory(
    private val fileUtils: FileUtils,
    private val offlineMetadataDatabaseNameProvider: OfflineMetadataDatabaseNameProvider,
)
