// Stand-in for Braze's BrazeActivityLifecycleCallbackListener: its android-sdk-ui AAR can't link
// under aapt1. It opens and closes Braze sessions with the activities; in-app messages need that
// UI library, so there is no in-app message manager to register.
package com.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BrazeActivityLifecycleCallbackListener(
    private val sessionHandlingEnabled: Boolean,
    @Suppress("UNUSED_PARAMETER") registerInAppMessageManager: Boolean
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        if (sessionHandlingEnabled) {
            Braze.getInstance(activity.applicationContext).openSession(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (sessionHandlingEnabled) {
            Braze.getInstance(activity.applicationContext).closeSession(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
