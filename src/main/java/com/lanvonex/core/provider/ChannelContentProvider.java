/*
 * Resolves each content uri to a table through URI_MATCHER, then passes the caller's projection,
 * selection and arguments unchanged to SQLite. Reads accept all three uris, while insert, update
 * and delete go through writableTable, which refuses the joined view. Both tables live in one
 * database file that is created on first open. Update and delete notify only when rows changed,
 * while insert notifies after every call. helper is set in onCreate, which the platform runs
 * before any other call on the provider.
 */
package com.lanvonex.core.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvonex.core.provider.ChannelContract.ChannelsContract;
import com.lanvonex.core.provider.ChannelContract.ChannelsWithQualitiesContract;
import com.lanvonex.core.provider.ChannelContract.QualitiesContract;

/**
 * The channel content provider behind ChannelContract: channels, their qualities (joined to the
 * channel through channel_id = cid), and both joined for reading. Each change notifies the
 * changed table's URI; quality changes also notify the URIs QualitiesContract names.
 */
public class ChannelContentProvider extends ContentProvider {

    /**
     * Codes URI_MATCHER returns. Only the bare paths are registered, so a uri with further
     * segments, such as one with an id appended, matches none of them and table() refuses it.
     */
    private static final int CHANNELS = 1;
    private static final int QUALITIES = 2;
    private static final int CHANNELS_WITH_QUALITIES = 3;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each path is registered under the authority of its own contract uri, so these entries
        // match only uris that carry that authority.
        URI_MATCHER.addURI(ChannelsContract.CHANNELS_URI.getAuthority(), "channels", CHANNELS);
        URI_MATCHER.addURI(QualitiesContract.QUALITIES_URI.getAuthority(), "qualities", QUALITIES);
        URI_MATCHER.addURI(ChannelsWithQualitiesContract.CHANNELS_WITH_QUALITIES_URI.getAuthority(),
                "channels_with_qualities", CHANNELS_WITH_QUALITIES);
    }

    private SQLiteOpenHelper helper;

    /**
     * For the joined case the string is a whole join clause, which SQLiteDatabase.query puts after
     * FROM; columns that both tables have (_id, title) must then be qualified by table in the
     * projection or selection.
     */
    private static String table(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CHANNELS:
                return "channels";
            case QUALITIES:
                return "qualities";
            case CHANNELS_WITH_QUALITIES:
                return "channels JOIN qualities ON qualities.channel_id = channels.cid";
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /** The joined view can only be read. */
    private static String writableTable(Uri uri) {
        // Checked before table() so the join is refused with UnsupportedOperationException;
        // unknown uris pass here and table() throws IllegalArgumentException for them.
        if (URI_MATCHER.match(uri) == CHANNELS_WITH_QUALITIES) {
            throw new UnsupportedOperationException("Read only uri " + uri);
        }
        return table(uri);
    }

    /**
     * On delete values is null, so the extra quality uris are whatever getNotifyUris derives from
     * null.
     */
    private void notifyChange(Uri uri, @Nullable ContentValues values) {
        getContext().getContentResolver().notifyChange(uri, null);
        if (URI_MATCHER.match(uri) == QUALITIES) {
            for (Uri notifyUri : QualitiesContract.getNotifyUris(values)) {
                getContext().getContentResolver().notifyChange(notifyUri, null);
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; SQLiteOpenHelper opens or creates channels.db on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cursor = helper.getReadableDatabase()
                .query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // The cursor observes the requested uri, so a notifyChange on that uri from a later write
        // tells the cursor's observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Built from the authority and the last path segment without matching: for authority
        // "auth" and path qualities this gives "vnd.android.cursor.dir/vnd.auth.qualities".
        return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + "." + uri.getLastPathSegment();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written, for example a second
        // channel with an existing cid; the change is still notified and the returned uri then
        // ends in -1.
        long id = helper.getWritableDatabase().insert(writableTable(uri), null, values);
        notifyChange(uri, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // A null selection deletes every row of the table, and the count is the number of rows
        // removed.
        int count = helper.getWritableDatabase().delete(writableTable(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        // SQLiteDatabase.update throws IllegalArgumentException when values is null or empty,
        // before anything is written.
        int count = helper.getWritableDatabase().update(writableTable(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri, values);
        }
        return count;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version number alone leaves both
            // tables as they are.
            super(context, "channels.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // cid is the unique text key that qualities.channel_id holds; no foreign key links
            // them, so deleting a channel leaves its quality rows in place.
            db.execSQL("CREATE TABLE channels ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "cid TEXT NOT NULL UNIQUE, "
                    + "group_name TEXT, "
                    + "title TEXT, "
                    + "recording INTEGER NOT NULL DEFAULT 0, "
                    + "favorite INTEGER NOT NULL DEFAULT -1, "
                    + "number INTEGER NOT NULL DEFAULT 0, "
                    + "is_gt12bv INTEGER NOT NULL DEFAULT 0)");
            // A channel may have several quality rows; the inner join gives one joined row per
            // quality and leaves out channels that have none.
            db.execSQL("CREATE TABLE qualities ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "channel_id TEXT NOT NULL, "
                    + "level TEXT, "
                    + "stream_types TEXT, "
                    + "title TEXT, "
                    + "availability TEXT, "
                    + "logo_token TEXT, "
                    + "drm_required INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
