/*
 * Each call turns its uri into a WHERE clause with where() and matching arguments with args(), the
 * uri's id first. Update and delete read the ids and program ids of the matching rows through
 * collectRows before writing, then notify those rows' uris with notifyRows. Insert takes only the
 * collection uri and notifies the new row's uris from the inserted values. helper is set in
 * onCreate before any other call, and the table lives in recordings.db, which is rebuilt empty on
 * upgrade.
 */
package com.lanvonex.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The content provider behind RecordingUris: the cloud recordings kept on the device, in a SQLite
 * table (RecordingTable). .../recordings holds all, .../recordings/recording/{id} one recording and
 * .../recordings/program/{programId} the recordings of a program. Saving a recording whose id is
 * stored replaces it. Each change notifies the recordings uri and the uris of the changed rows.
 */
public class RecordingContentProvider extends ContentProvider {

    /**
     * The '#' in the row and program paths matches digits only, so a non-numeric id resolves to
     * NO_MATCH and where() throws.
     */
    private static final int RECORDINGS = 1;
    private static final int RECORDING = 2;
    private static final int PROGRAM = 3;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // All three paths hang under the authority of RECORDINGS_URI.
        String authority = RecordingUris.RECORDINGS_URI.getAuthority();
        URI_MATCHER.addURI(authority, "recordings", RECORDINGS);
        URI_MATCHER.addURI(authority, "recordings/recording/#", RECORDING);
        URI_MATCHER.addURI(authority, "recordings/program/#", PROGRAM);
    }

    private SQLiteOpenHelper helper;

    /** The uri's own condition joined with the caller's selection; its value goes first in args(). */
    private static String where(Uri uri, @Nullable String selection) {
        // concatenateWhere wraps both parts in parentheses joined by AND, or returns the uri
        // condition alone when selection is empty: .../recording/42 with "cid = ?" gives "(id = ?)
        // AND (cid = ?)".
        switch (URI_MATCHER.match(uri)) {
            case RECORDINGS:
                return selection;
            case RECORDING:
                return DatabaseUtils.concatenateWhere("id = ?", selection);
            case PROGRAM:
                return DatabaseUtils.concatenateWhere("program_id = ?", selection);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /**
     * Arguments in the order where() uses them, the path's last segment first: the example above
     * with args {"x"} becomes {"42", "x"}. Callers call where() first, which throws on unknown
     * uris before this runs.
     */
    private static String[] args(Uri uri, @Nullable String[] selectionArgs) {
        if (URI_MATCHER.match(uri) == RECORDINGS) {
            return selectionArgs;
        }
        String[] idArgs = {uri.getLastPathSegment()};
        return selectionArgs == null ? idArgs : DatabaseUtils.appendSelectionArgs(idArgs, selectionArgs);
    }

    /**
     * The collection uri comes first, then one uri per row and per program id; several rows of the
     * same program notify that program's uri once each.
     */
    private void notifyRows(List<Long> ids, List<Long> programIds) {
        List<Uri> uris = new ArrayList<>();
        uris.add(RecordingUris.RECORDINGS_URI);
        for (Long id : ids) {
            uris.add(RecordingUris.recordingUri(id));
        }
        for (Long programId : programIds) {
            uris.add(RecordingUris.programUri(programId));
        }
        for (Uri changed : uris) {
            getContext().getContentResolver().notifyChange(changed, null);
        }
    }

    /** Ids and program ids of the rows a change is about to touch, to notify their uris. */
    private void collectRows(SQLiteDatabase db, @Nullable String where, @Nullable String[] args,
                             List<Long> ids, List<Long> programIds) {
        // Runs the same filter the following write uses, so the lists describe exactly the rows it
        // will touch; try-with-resources closes the cursor.
        try (Cursor cursor = db.query(RecordingTable.NAME, new String[]{"id", "program_id"}, where, args,
                null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
                programIds.add(cursor.getLong(1));
            }
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Row and program uris narrow the query through where() and args(), so .../program/7
        // returns only rows whose program_id is 7.
        Cursor cursor = helper.getReadableDatabase().query(RecordingTable.NAME, projection,
                where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Only the single-recording uri is an item; a program uri may match several rows, so it is
        // a directory like the collection.
        return URI_MATCHER.match(uri) == RECORDING
                ? "vnd.android.cursor.item/vnd." + uri.getAuthority() + ".recording"
                : "vnd.android.cursor.dir/vnd." + uri.getAuthority() + ".recording";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Row and program uris are refused: the new row's id comes from the values, not from the
        // uri.
        if (URI_MATCHER.match(uri) != RECORDINGS) {
            throw new UnsupportedOperationException("Insert only into " + RecordingUris.RECORDINGS_URI);
        }
        // With CONFLICT_REPLACE an existing row with the same id is deleted and the new one
        // inserted, so columns missing from values take their defaults rather than keeping the old
        // ones. id is the INTEGER PRIMARY KEY and so the rowid, and the returned number is that
        // id.
        long id = helper.getWritableDatabase().insertWithOnConflict(RecordingTable.NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // A failed write returns null and notifies nothing.
        if (id == -1) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        List<Long> programIds = new ArrayList<>();
        ids.add(id);
        // Only the program_id carried in values is notified; the program of a replaced row is not
        // read.
        if (values != null && values.getAsLong("program_id") != null) {
            programIds.add(values.getAsLong("program_id"));
        }
        notifyRows(ids, programIds);
        // The row's own uri, .../recordings/recording/{id}.
        return RecordingUris.recordingUri(id);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        List<Long> ids = new ArrayList<>();
        List<Long> programIds = new ArrayList<>();
        // Collected first because the rows are gone once the delete has run.
        collectRows(db, where, args, ids, programIds);
        int count = db.delete(RecordingTable.NAME, where, args);
        if (count > 0) {
            notifyRows(ids, programIds);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        List<Long> ids = new ArrayList<>();
        List<Long> programIds = new ArrayList<>();
        // Collected before the update, so when values change program_id only the rows' old program
        // uris are notified.
        collectRows(db, where, args, ids, programIds);
        int count = db.update(RecordingTable.NAME, values, where, args);
        if (count > 0) {
            notifyRows(ids, programIds);
        }
        return count;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1; any higher version runs onUpgrade below.
            super(context, "recordings.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(RecordingTable.CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops every stored recording and recreates the table empty from
            // RecordingTable.CREATE; no rows are carried over.
            db.execSQL("DROP TABLE IF EXISTS " + RecordingTable.NAME);
            onCreate(db);
        }
    }
}
