/*
 * Keeps the recordings from the latest load indexed by program id and reports each change to
 * MergeListeners, passing the loaded list, an index of the previous list and the current index. It
 * uses loader id 102 through the LoaderManager constructor. createCallbacks throws here, so a
 * subclass has to provide the callbacks. buildUriBundle stores the mapped URI under "uri" for
 * subclasses that build queries.
 */
package loaders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.loader.app.LoaderManager;

import com.lanvonex.core.model.RecordingInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uriutil.UriMapper;

public class  RecordingCollectionLoader extends CollectionLoader<List<RecordingInfo>> {
    public interface MergeListener {
        void onMerged(List<RecordingInfo> loaded,
                      Map<Long, RecordingInfo> old,
                      Map<Long, RecordingInfo> newer);
    }

    private final List<MergeListener> listeners = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private final Map<Long, RecordingInfo> recordingsByProgramId = new HashMap<>();

    public RecordingCollectionLoader(Context context, LoaderManager loaderManager) {
        super(context, loaderManager, 102);
    }

    private void indexByProgramId(List<RecordingInfo> recordings, Map<Long, RecordingInfo> map) {
        if (recordings == null) {
            return;
        }
        for (RecordingInfo recording : recordings) {
            // Recordings with a program id of zero or below are left out, so getRecordingCount can
            // be smaller than the loaded list; ids [5, 0, 5] give one entry.
            if (recording.getProgramId() <= 0) {
                continue;
            }
            map.put(recording.getProgramId(), recording);
        }
    }

    private void notifyMerged(List<RecordingInfo> newer, Map<Long, RecordingInfo> old) {
        for (MergeListener listener : listeners) {
            // Every listener receives the same live map, which the next onChanged clears and
            // refills.
            listener.onMerged(newer, old, recordingsByProgramId);
        }
    }

    public void addListener(MergeListener listener) {
        listeners.add(listener);
    }

    protected Bundle buildUriBundle(Uri data) {
        Bundle args = new Bundle();
        args.putParcelable("uri", UriMapper.map(data));
        return args;
    }
    
    @Override
    protected CollectionLoaderCallbacks createCallbacks(int loaderId) {
        throw new AbstractMethodError();
    }

    @Override
    public void onChanged(List<RecordingInfo> older, List<RecordingInfo> newer) {
        // The previous list is indexed into a fresh map so that listeners can compare it with the
        // live map after the live map has been rebuilt.
        Map<Long, RecordingInfo> olderMap = new ArrayMap<>();
        indexByProgramId(older, olderMap);
        recordingsByProgramId.clear();
        indexByProgramId(newer, recordingsByProgramId);
        notifyMerged(newer, olderMap);
    }

    public Collection<RecordingInfo> getRecordings() {
        // Returns a view backed by the live map, so its contents follow later loads.
        return recordingsByProgramId.values();
    }

    public int getRecordingCount() {
        return recordingsByProgramId.size();
    }

    public void removeListener(MergeListener listener) {
        listeners.remove(listener);
    }
}
