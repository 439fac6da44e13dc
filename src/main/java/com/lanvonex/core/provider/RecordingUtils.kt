/*
 * Turns the rows of a recordings query into RecordingInfo objects, and reads the first column of a
 * count query as a number. Columns are looked up by name through the string helper and
 * getColumnIndexOrThrow, so a cursor lacking any of them throws instead of yielding a partial
 * recording.
 */
package com.lanvonex.core.provider

import android.database.Cursor
import com.lanvonex.core.model.RecordingInfo

/**
 * Reads recordings back from a cursor over RecordingTable.
 */
object RecordingUtils {

    /** The count a RecordingTable.projection query yields; null when the cursor has no row. */
    @JvmStatic
    fun recordingNumber(cursor: Cursor): Int? =
        if (cursor.moveToFirst()) cursor.getInt(0) else null

    @JvmStatic
    fun recordingsList(cursor: Cursor): List<RecordingInfo> {
        val recordings = ArrayList<RecordingInfo>(cursor.count)
        // Rewinds to before the first row so the loop reads every row even if the cursor was moved
        // earlier, for example by recordingNumber's moveToFirst; an empty cursor gives an empty
        // list.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            recordings.add(
                RecordingInfo(
                    cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    cursor.string("cid"),
                    cursor.getLong(cursor.getColumnIndexOrThrow("program_id")),
                    cursor.string("title"),
                    cursor.string("episode_title"),
                    cursor.getLong(cursor.getColumnIndexOrThrow("start")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("end")),
                    cursor.string("image_url"),
                    cursor.string("image_token"),
                    cursor.string("level"),
                    cursor.getInt(cursor.getColumnIndexOrThrow("partial")) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow("tv_series_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("series_recording_eligible")) == 1,
                    cursor.string("expiration")
                )
            )
        }
        return recordings
    }

    private fun Cursor.string(column: String): String? = getString(getColumnIndexOrThrow(column))
}
