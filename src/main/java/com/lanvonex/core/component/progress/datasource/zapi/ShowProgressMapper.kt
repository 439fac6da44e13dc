/*
 * Maps an id and an optional status to progress, giving null for a missing status or a blank
 * position; a non-numeric id makes `toLong` throw.
 */
package com.lanvonex.core.component.progress.datasource.zapi

import app.media.ProgramDateFormatter
import app.progress.BroadcastStatus
import progress.ProgramProgress

object ShowProgressMapper {
    fun map(showId: String, status: BroadcastStatus?): ProgramProgress? =
        status
            ?.position
            ?.takeIf { it.isNotBlank() }
            ?.let { ProgramProgress(showId.toLong(), ProgramDateFormatter.parseToMillis(it)) }
}
