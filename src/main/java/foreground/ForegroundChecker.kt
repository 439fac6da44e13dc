package foreground

import android.app.ActivityManager
import android.content.Context

/**
 * Tells whether the app's process runs in the foreground, i.e. the user is looking at it (a process
 * started for a broadcast, a job or a restored task in the background is not).
 */
object ForegroundChecker {

    fun isInForeground(context: Context): Boolean {
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
