/*
 * Reads and writes recording rows through a ContentResolver. Deletes and inserts run synchronously
 * on the calling thread and only log a SQLiteException. Reads go through query, which wraps the
 * resolver in SqlBrite, so each returned Observable runs on the io scheduler and re-runs the query
 * when its URI is notified of changes. queryRecordings turns the rows into RecordingInfo lists
 * through RecordingUtils, and the program and single-recording lookups only swap in a different
 * URI from RecordingUris. toValues is the reverse mapping, used when inserting.
 */
package com.lanvonex.core.component.recording

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.provider.RecordingTable
import com.lanvonex.core.provider.RecordingUris
import com.lanvonex.core.provider.RecordingUtils
import common.Logger
import io.reactivex.Observable
import schedulers.SchedulerProvider
import com.squareup.sqlbrite2.QueryObservable
import com.squareup.sqlbrite2.SqlBrite

@StabilityInferred(parameters = 0)
class RecordingDataSource(private val contentResolver: ContentResolver) {

    /**
     * Base URI that the queries and deletes default to.
     */
    @VisibleForTesting
    fun contentUri(): Uri {
        return RecordingUris.RECORDINGS_URI
    }

    /**
     * Builds the selection by string concatenation, so id 42 gives "id IN (42)" with no selection
     * arguments. A SQLiteException is logged and swallowed; any other exception reaches the
     * caller.
     */
    fun deleteRecording(recordingId: Long) {
        try {
            contentResolver.delete(
                contentUri(),
                "id IN (" + recordingId + ")",
                null
            )
        } catch (e: SQLiteException) {
            Logger.e(
                "RecordingDataSource",
                "Exception while deleting recording: " + e.message
            )
        }
    }

    /**
     * joinToString separates the ids with ", ", so [3, 7] becomes "id IN (3, 7)" and an empty list
     * becomes "id IN ()". Errors are handled as in deleteRecording.
     */
    fun deleteRecordings(recordingIds: List<Long>) {
        try {
            contentResolver.delete(
                contentUri(),
                "id IN (" + recordingIds.joinToString() + ")",
                null
            )
        } catch (e: SQLiteException) {
            Logger.e(
                "RecordingDataSource",
                "Exception while deleting recording: " + e.message
            )
        }
    }

    /**
     * Returns null without touching the resolver when recordingInfo is null. Otherwise it returns
     * the resolver's Uri, or null after logging a SQLiteException. It inserts at
     * RecordingUris.RECORDINGS_URI directly rather than through contentUri().
     */
    fun insertRecording(recordingInfo: RecordingInfo?): Uri? {
        if (recordingInfo == null) return null
        val values = toValues(recordingInfo)
        return try {
            contentResolver.insert(RecordingUris.RECORDINGS_URI, values)
        } catch (e: SQLiteException) {
            Logger.e(
                "RecordingDataSource",
                "Exception while inserting recordings: " + e.message
            )
            null
        }
    }

    /**
     * Emits emptyList when the query yields no row; otherwise it hands the cursor to
     * RecordingUtils.recordingsList. The default sort "start DESC" puts the latest start first,
     * and a null projection asks for all columns.
     */
    fun queryRecordings(
        uri: Uri = contentUri(),
        selection: String? = null,
        sortOrder: String = "start DESC",
        projection: Array<String>? = null
    ): Observable<List<RecordingInfo>> {
        return query(uri, selection, sortOrder, projection)
            .mapToOneOrDefault(
                { cursor -> cursor.toRecordings() },
                emptyList()
            )
    }

    /**
     * Builds a fresh SqlBrite wrapper on every call and always passes null selection arguments. It
     * passes false as notifyForDescendents, so changes notified on child URIs of uri do not
     * trigger a re-query.
     */
    private fun query(
        uri: Uri = contentUri(),
        selection: String? = null,
        sortOrder: String = "start DESC",
        projection: Array<String>? = null
    ): QueryObservable {
        return SqlBrite.Builder().build().wrapContentProvider(contentResolver, SchedulerProvider.io())
            .createQuery(
                uri,
                projection,
                selection,
                null,
                sortOrder,
                false
            )
    }

    fun allRecordings(): Observable<List<RecordingInfo>> = queryRecordings()

    /**
     * Queries with RecordingTable.projection and maps the single row through
     * RecordingUtils.recordingNumber. With SqlBrite's mapToOne, a result with no rows emits
     * nothing and more than one row is an error.
     */
    val recordingCount: Observable<Int?>
        get() = query(projection = RecordingTable.projection)
            .mapToOne({ cursor -> cursor.toRecordingNumber() })

    /**
     * -1 acts as a no-program marker. It emits one empty list and completes without querying, so
     * that stream never updates.
     */
    fun recordingsForProgram(programId: Long): Observable<List<RecordingInfo>> =
        if (programId == -1L) {
            Observable.just(emptyList())
        } else {
            val uri = RecordingUris.programUri(programId)
            queryRecordings(uri = uri)
        }

    /**
     * Returns a list even though one id is requested; an unknown id yields an empty list through
     * queryRecordings.
     */
    fun recordingWithId(recordingId: Long): Observable<List<RecordingInfo>> {
        val uri = RecordingUris.recordingUri(recordingId)
        return queryRecordings(uri = uri)
    }

    private fun Cursor.toRecordingNumber(): Int? {
        return RecordingUtils.recordingNumber(this)
    }

    private fun Cursor.toRecordings(): List<RecordingInfo> {
        return RecordingUtils.recordingsList(this)
    }

    companion object {
        @JvmStatic
        fun toValues(recording: RecordingInfo): ContentValues {
            return ContentValues().apply {
                put("id", recording.id)
                put("cid", recording.cid)
                put("start", recording.startInMillis)
                put("end", recording.endInMillis)
                put("episode_title", recording.episodeTitle)
                put("title", recording.title)
                put("image_url", recording.imageUrl)
                put("level", recording.level)
                put("partial", if (recording.isPartial) 1 else 0)
                put("program_id", recording.programId)
                put("image_token", recording.imageToken)
                put("tv_series_id", recording.tvSeriesId)
                put("series_recording_eligible", if (recording.isSeriesRecordingEligible) 1 else 0)
                put("expiration", recording.expiration)
            }
        }
    }
}
