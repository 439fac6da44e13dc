package com.lanvonex.core.provider;

import android.os.Looper;

/**
 * Names the thread that request callbacks are delivered on: the main thread.
 */
public class ThreadProvider {

    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
