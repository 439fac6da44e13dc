/*
 * Checks that work subscribed on SchedulerProvider.io() runs off the main thread, and that
 * observeOn(SchedulerProvider.mainThread()) delivers the result on the main looper's thread.
 */
package schedulers

import android.os.Looper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SchedulerProviderTest {

    @Test
    fun ioWorkRunsOffTheMainThreadAndMainThreadDeliversOnTheMainLooper() {
        val mainThread = Looper.getMainLooper().thread
        var workThread: Thread? = null
        var deliveryThread: Thread? = null

        Single.fromCallable { Thread.currentThread().also { workThread = it } }
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { _ -> deliveryThread = Thread.currentThread() }

        // Under Robolectric the main looper runs queued work only when it is idled, so the loop
        // idles it until the delivery lands or five seconds pass.
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5)
        while (deliveryThread == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertNotEquals(mainThread, workThread)
        assertEquals(mainThread, deliveryThread)
    }
}
