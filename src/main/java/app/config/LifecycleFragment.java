package app.config;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Lifecycle calls that a screen (activity or fragment) forwards to its presenter. Every callback
 * has a no-op default, so presenters override only the ones they need.
 */
public interface LifecycleFragment {

    default void onCreate(@Nullable Bundle savedInstanceState) { }

    default void onStart() { }

    default void onResume() { }

    default void onPause() { }

    default void onStop() { }

    default void onDestroy() { }
}
