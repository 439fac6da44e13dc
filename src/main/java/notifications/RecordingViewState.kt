package notifications

import android.content.Context
import com.braze.Braze

/**
 * Switches Braze on for tenants that use it, so its activity callbacks and messages can run.
 */
class RecordingViewState(private val context: Context) {

    fun initialize() {
        Braze.enableSdk(context)
    }
}
