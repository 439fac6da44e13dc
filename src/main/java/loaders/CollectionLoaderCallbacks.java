/*
 * Adapts LoaderManager cursor callbacks into a typed collection. onCreateLoader and onLoadFinished
 * act only for the configured loader id, and subclasses turn a Cursor into COLLECTION. Each
 * finished load replaces the stored collection, runs the onLoaded hook, and then reports the old
 * and new values to a single ChangeListener.
 */
package loaders;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

abstract class CollectionLoaderCallbacks<COLLECTION>
        implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface ChangeListener<COLLECTION> {
        void onChanged(COLLECTION older, COLLECTION newer);
    }

    private final int loaderId;
    private ChangeListener<COLLECTION> listener;
    private COLLECTION collection;

    protected abstract Loader<Cursor> createLoader(Bundle args);

    protected abstract COLLECTION createCollection(@Nullable Cursor cursor);

    CollectionLoaderCallbacks(int loaderId) {
        this.loaderId = loaderId;
        // Subclass createCollection is called here from the constructor with a null cursor, so
        // every override must handle null.
        this.collection = createCollection(null);
    }

    protected void onLoaded(COLLECTION collection) {
    }

    public COLLECTION getCollection() {
        return collection;
    }

    int getLoaderId() {
        return loaderId;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // If no listener has been set, the result is dropped and the previous collection stays in
        // place.
        if (loader.getId() == loaderId && listener != null) {
            COLLECTION oldCollection = this.collection;
            this.collection = createCollection(cursor);
            onLoaded(this.collection);
            listener.onChanged(oldCollection, this.collection);
        }
    }

    public void setListener(ChangeListener<COLLECTION> listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle extras) {
        if (loaderId != this.loaderId) {
            // Returns null for ids that belong to other loaders.
            return null;
        }
        return createLoader(extras);
    }
}
