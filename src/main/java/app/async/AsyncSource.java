/*
 * Callback-based loading: load delivers a ReplayControlState through Callback.onResult.
 */
package app.async;

import androidx.annotation.NonNull;

public interface AsyncSource<T> {
    void load(@NonNull Callback<T> callback);

    interface Callback<T> {
        void onResult(ReplayControlState<T> result);
    }
}
