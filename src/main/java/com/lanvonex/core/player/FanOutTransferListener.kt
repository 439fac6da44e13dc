/*
 * Broadcasts each TransferListener callback to listeners held by weak references. addListener and
 * the activeListeners getter both lock the same list. Each callback takes a pruned copy and
 * iterates it outside the lock, so a listener added during dispatch is seen from the next event
 * on. Duplicates are not checked, so adding one listener twice delivers each event twice.
 */
package com.lanvonex.core.player

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.lang.ref.WeakReference

/**
 * A [TransferListener] which fans out transfer events to multiple listeners.
 */
class FanOutTransferListener : TransferListener {

    private val listeners: ArrayList<WeakReference<TransferListener>> = ArrayList()

    /**
     * Collected entries are removed only here, that is, lazily when an event is dispatched.
     */
    private val activeListeners: ArrayList<WeakReference<TransferListener>>
        get() = synchronized(listeners) {
            // Drop listeners that have already been garbage-collected.
            listeners.removeIf { it.get() == null }
            // Returning a copy lets callbacks run without holding the lock while other threads add
            // listeners.
            ArrayList(listeners)
        }

    /**
     * @param listener The listener to add.
     */
    fun addListener(listener: TransferListener) {
        synchronized(listeners) { listeners.add(WeakReference(listener)) }
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        for (reference in activeListeners) {
            // A referent can still be collected between the snapshot and this call, hence the
            // null-checked call.
            reference.get()?.onTransferInitializing(source, dataSpec, isNetwork)
        }
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        for (reference in activeListeners) {
            reference.get()?.onTransferStart(source, dataSpec, isNetwork)
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        for (reference in activeListeners) {
            reference.get()?.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
        }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        for (reference in activeListeners) {
            reference.get()?.onTransferEnd(source, dataSpec, isNetwork)
        }
    }
}
