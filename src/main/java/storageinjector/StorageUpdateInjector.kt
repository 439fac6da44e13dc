package storageinjector

import com.lanvonex.lpvr.recorder.worker.UpdateStorageWorker

/**
 * Lets the caller supply dependencies to the storage update worker after WorkManager has created
 * it.
 */
interface StorageUpdateInjector {
    fun injectInto(worker: UpdateStorageWorker)
}
