package com.lanvonex.core.epg

/**
 * Brings the stored guide up to date around a point in time.
 */
interface UpdateEpgInteractor {

    /** Downloads the guide from [timeInMillis] on into the database, in the background. */
    fun updateEpg(timeInMillis: Long)
}
