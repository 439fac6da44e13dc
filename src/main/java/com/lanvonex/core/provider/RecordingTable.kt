package com.lanvonex.core.provider

/**
 * The recordings table behind RecordingUris: one row a cloud recording, with the columns
 * RecordingDataSource.toValues writes. Times are epoch milliseconds, flags 1 or 0.
 */
object RecordingTable {
    const val NAME = "recordings"

    /** Reads the number of rows instead of the rows. */
    val projection = arrayOf("COUNT(*)")

    const val CREATE = "CREATE TABLE " + NAME + " (" +
        "id INTEGER PRIMARY KEY, " +
        "cid TEXT, " +
        "start INTEGER NOT NULL DEFAULT 0, " +
        "end INTEGER NOT NULL DEFAULT 0, " +
        "episode_title TEXT, " +
        "title TEXT, " +
        "image_url TEXT, " +
        "level TEXT, " +
        "partial INTEGER NOT NULL DEFAULT 0, " +
        "program_id INTEGER NOT NULL DEFAULT 0, " +
        "image_token TEXT, " +
        "tv_series_id INTEGER NOT NULL DEFAULT -1, " +
        "series_recording_eligible INTEGER NOT NULL DEFAULT 0, " +
        "expiration TEXT)"
}
