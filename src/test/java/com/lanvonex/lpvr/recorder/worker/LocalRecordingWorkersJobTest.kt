package com.lanvonex.lpvr.recorder.worker

import backend.CoreEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.FromTheLauncher

/**
 * After the login the app runs the local-recording clean-up (over no offline recordings) and
 * the storage update (not due yet: 15 minutes after its first scheduling), both to success.
 */
@RunWith(RobolectricTestRunner::class)
class LocalRecordingWorkersJobTest : FromTheLauncher() {

    @Test
    fun theCleanUpAndTheStorageUpdateEndInSuccess() {
        // On, the clean-up runs its use case; off, both end at the flag check, which they pass on the way.
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", true)
        fun succeeded(worker: String) = ShadowLog.getLogsForTag("WM-WorkerWrapper").count { it.msg.startsWith("Worker result SUCCESS") && worker in it.msg }
        user.logIn()
        val until = System.nanoTime() + 30_000_000_000
        while (succeeded("UpdateStorageWorker") + succeeded("CleanUpScheduledLocalRecordingsWorker") < 2 && System.nanoTime() < until) user.wait(0.5)
        assertEquals(1, succeeded("CleanUpScheduledLocalRecordingsWorker"))
        assertEquals(1, succeeded("UpdateStorageWorker"))
    }
}
