/*
 * Writes recording rows through the content provider at RecordingUris.RECORDINGS_URI, converting
 * RecordingInfo objects with RecordingDataSource.toValues. Each method catches SQLiteException and
 * only logs it.
 */
package com.lanvonex.core.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.model.RecordingInfo;

import common.Logger;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecordingProviderUtil {
    private static final String LOG_TAG = "RecordingProviderUtil";

    public static void deleteAllRecordings(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        try {
            contentResolver.delete(RecordingUris.RECORDINGS_URI, null, null);
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception while deleting all recordings:" + e.getMessage());
        }
    }

    /**
     * Builds a selection that lists the ids in reverse order, each one quoted. For example, ids
     * [1, 2, 3] give id NOT IN ('3','2','1'), and an empty list gives id NOT IN ().
     */
    private static String buildNotInIdsClause(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        sb.append("id NOT IN ");
        sb.append("(");
        for (int i = ids.size(); i > 0; --i) {
            sb.append("'" + String.valueOf(ids.get(i - 1)) + "'");
            if (i > 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public static void insertRecording(final Context context, RecordingInfo recordingInfo) {
        ContentValues contentValues = RecordingDataSource.toValues(recordingInfo);

        ContentResolver contentResolver = context.getContentResolver();

        try {
            contentResolver.insert(RecordingUris.RECORDINGS_URI, contentValues);
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception while insert recording:" + e.getMessage());
        }
    }

    /**
     * Bulk-inserts every given recording and then deletes each stored row whose id is not in the
     * list. The list must not be null. The two calls run separately, so a SQLiteException from the
     * delete leaves the inserted rows in place.
     */
    public static void replaceAllRecordings(final Context context, List<RecordingInfo> recordingList) {
        List<ContentValues> values = new ArrayList<>(recordingList.size());
        List<Long> ids = new ArrayList<>(recordingList.size());
        for (RecordingInfo r : recordingList) {
            ContentValues contentValues = RecordingDataSource.toValues(r);
            values.add(contentValues);

            ids.add(r.getId());
        }

        ContentResolver contentResolver = context.getContentResolver();

        try {
            contentResolver.bulkInsert(RecordingUris.RECORDINGS_URI,
                    values.toArray(new ContentValues[values.size()]));
            contentResolver.delete(RecordingUris.RECORDINGS_URI, buildNotInIdsClause(ids), null);
        } catch (SQLiteException e) {
            Logger.error(LOG_TAG, "Exception while updating all recordings:" + e.getMessage());
        }
    }
}
