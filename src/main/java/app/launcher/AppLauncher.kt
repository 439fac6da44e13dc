package app.launcher

import android.content.Context
import android.content.Intent

/**
 * Asks the package manager about partner apps: whether one can be launched here, and launches it.
 */
class AppLauncher(private val context: Context) {

    /**
     * True when an app of that package is installed and has a launcher entry.
     */
    fun canLaunch(packageName: String): Boolean =
        packageName.isNotBlank() && context.packageManager.getLaunchIntentForPackage(packageName) != null

    /**
     * Starts the app's launcher activity; returns false when the app is not installed.
     */
    fun launchApp(packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
