/*
 * Declares one hook that receives a CleanUpScheduledLocalRecordingsWorker; what it does is left to
 * implementers.
 */
package bg

import com.lanvonex.lpvr.localrecording.worker.CleanUpScheduledLocalRecordingsWorker

interface LocalRecordingCleanUpInjector {
    fun injectInto(worker: CleanUpScheduledLocalRecordingsWorker)
}
