/*
 * Ties a CollectionLoaderCallbacks to a cursor load and registers itself as the callbacks' change
 * listener. When a LoaderManager is present, load goes through restartLoader. The two-argument
 * constructor leaves the manager null, so startLoad builds the loader from the callbacks itself
 * and routes completion through loadCompleteListener. getData returns whatever collection the
 * callbacks hold at that moment.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class CollectionLoader<COLLECTION> implements CollectionLoaderCallbacks.ChangeListener<COLLECTION> {
    protected final Context context;
    private final LoaderManager loaderManager;
    private final CollectionLoaderCallbacks<COLLECTION> callbacks;
    private Loader<Cursor> loader;
    private Loader.OnLoadCompleteListener<Cursor> loadCompleteListener;

    CollectionLoader(final Context context, LoaderManager loaderManager, int loaderId) {
        this.context = context;
        this.loaderManager = loaderManager;
        // context is assigned before createCallbacks runs, so callbacks created by subclasses can
        // already use it.
        this.callbacks = createCallbacks(loaderId);
        this.callbacks.setListener(this);
    }

    public void load() {
        this.startLoad(new Bundle());
    }

    protected void startLoad(Bundle args) {
        if (loaderManager != null) {
            // restartLoader replaces any earlier loader with this id, so every load starts a fresh
            // query.
            loaderManager.restartLoader(callbacks.getLoaderId(), args, callbacks);
        } else {
            // Without a LoaderManager the loader is driven directly
            loader = callbacks.createLoader(args);
            // loadCompleteListener is assigned only by the constructor that also sets
            // loaderManager to null.
            loader.registerListener(callbacks.getLoaderId(), loadCompleteListener);
            loader.startLoading();
        }
    }

    protected COLLECTION getData() {
        return callbacks.getCollection();
    }

    protected abstract CollectionLoaderCallbacks<COLLECTION> createCallbacks(int loaderId);

    CollectionLoader(Context context, int loaderId) {
        this.context = context;
        this.loaderManager = null;
        this.callbacks = createCallbacks(loaderId);
        this.callbacks.setListener(this);
        // Completion goes to onLoadFinished, which ignores loaders whose id differs from the
        // callbacks' id.
        this.loadCompleteListener = (loader, data) -> callbacks.onLoadFinished(loader, data);
    }
}
