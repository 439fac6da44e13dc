/*
 * Queries the recordings content URI with the newest start time first and turns the cursor into
 * RecordingInfo objects. load builds a Bundle holding the URI, an optional selection, arguments
 * and a sort order, and startLoad passes it to the base. createLoader reads the same keys back to
 * build the CursorLoader. The parent's onChanged maintains the program-id index from each result.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.platform.StringProvider;
import common.Logger;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingUtils;
import com.lanvonex.core.provider.RecordingUris;

import java.util.ArrayList;
import java.util.List;

public class RecordingsLoader extends RecordingCollectionLoader {
    public static final String TAG = "j";

    /**
     * Used only to decide whether the selection and sort order are empty before they are stored.
     */
    private final StringProvider stringHelper;

    public RecordingsLoader(Context context, LoaderManager loaderManager, StringProvider stringProvider) {
        super(context, loaderManager);
        stringHelper = stringProvider;
    }

    @Override
    public void load() {
        // No selection, so every recording row is loaded, sorted by the start column in descending
        // order.
        startQuery(RecordingUris.RECORDINGS_URI, null, "start DESC");
    }

    private Bundle buildQueryBundle(Uri uri, @Nullable String selection,
                                    @Nullable String sortOrder, @Nullable String[] args) {
        Bundle bundle = buildUriBundle(uri);

        // Keys that are left out come back as null from the Bundle getters, so CursorLoader then
        // gets a null selection, null arguments or a null sort order.
        if (!stringHelper.isEmpty(selection)) {
            bundle.putString("selection", selection);
        }
        // Null or zero-length argument arrays are not stored.
        if (args != null && args.length > 0) {
            bundle.putStringArray("selection_args", args);
        }
        if (!stringHelper.isEmpty(sortOrder)) {
            bundle.putString("sortOrder", sortOrder);
        }
        return bundle;
    }

    @Override
    protected CollectionLoaderCallbacks<List<RecordingInfo>> createCallbacks(int loaderId) {
        return new CollectionLoaderCallbacks<List<RecordingInfo>>(loaderId) {
            @Override
            protected Loader<Cursor> createLoader(Bundle args) {
                Logger.debug(TAG, "create cursorloader");
                // The URI is the one buildUriBundle passed through UriMapper, and the null
                // projection asks for all columns.
                return new CursorLoader(context,
                        (Uri) args.getParcelable("uri"),
                        null,
                        args.getString("selection"),
                        args.getStringArray("selection_args"),
                        args.getString("sortOrder"));
            }

            @NonNull
            @Override
            protected List<RecordingInfo> createCollection(@Nullable Cursor cursor) {
                Logger.debug(TAG, "create collection");
                // A null cursor also produces the initial empty collection when the callbacks are
                // constructed.
                if (cursor == null) {
                    return new ArrayList<>();
                }
                return RecordingUtils.recordingsList(cursor);
            }
        };
    }

    private void startQuery(Uri uri, @Nullable String selection, @Nullable String sortOrder) {
        // Selection arguments are always null on this path.
        startLoad(buildQueryBundle(uri, selection, sortOrder, null));
    }
}
