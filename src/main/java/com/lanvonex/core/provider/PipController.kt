/*
 * Controls picture-in-picture for the attached activity and the single play/pause-style remote
 * action shown in the PiP window. Nothing works until attachActivity, and every entry point
 * returns early, or returns false, without an activity or without platform support. setPipEnabled
 * and updatePipParams push fresh params to the activity, and enterPip builds params the same way
 * when it enters PiP. The icons from setActionIcons are not pushed on their own, so set them
 * before setPipEnabled or call updatePipParams afterwards.
 */
package com.lanvonex.core.provider

import android.annotation.TargetApi
import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import app.config.AppPreferences
import app.config.PlayerMessages
import app.platform.StringProvider
import com.google.common.collect.Lists as m0_2
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.player.LanvonexPlayerControl
import common.Logger

class PipController(
    private val androidOSProvider: AndroidOsProvider,
    private val lanvonexPlayerControl: LanvonexPlayerControl,
    private val appPrefs: AppPreferences,
    private val stringProvider: StringProvider,
    private val iconProvider: IconProvider,
    private val intentProvider: IntentProvider,
    private val packageManager: PackageManager
) {

    /**
     * Zero means unset, and no action is shown until both icons are non-zero.
     */
    @DrawableRes
    private var enabledIconRes: Int = 0
    @DrawableRes
    private var disabledIconRes: Int = 0

    private var activity: Activity? = null
    private var pipEnabled: Boolean = false

    /**
     * An empty action list results when PiP is off, either icon is zero, or the player-state check
     * on this line matches. Otherwise the title and icon follow isPlayerActive, and tapping sends
     * the PIP_ACTION broadcast with the request code as its extra.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.O)
    private fun buildPipParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        if (!pipEnabled || enabledIconRes == 0 || disabledIconRes == 0 || lanvonexPlayerControl.isPrepared()) {
            builder.setActions(emptyList())
            return builder.build()
        }

        val isPlayerActive = isPlayerActive()
        val stringRes = if (isPlayerActive) PlayerMessages.playerActiveAction else PlayerMessages.epgDetailedButton
        val actionTitle = stringProvider.getString(stringRes)
        val iconRes = if (isPlayerActive) enabledIconRes else disabledIconRes
        val icon = iconProvider.getIcon(activity, iconRes)
        val intent = PendingIntent.getBroadcast(
            activity,
            PIP_REQUEST_CODE,
            Intent(PIP_ACTION).putExtra(PIP_CONTROL_EXTRA, PIP_REQUEST_CODE),
            PendingIntent.FLAG_IMMUTABLE
        )
        val action = RemoteAction(icon, actionTitle, actionTitle, intent)
        builder.setActions(m0_2.newArrayList(action))
        return builder.build()
    }

    @TargetApi(android.os.Build.VERSION_CODES.O)
    fun enterPip(): Boolean {
        val activity = activity ?: return false
        if (!isPipSupported() || !isPlayerActive()) return false
        try {
            buildPipParams()?.let {
                activity.enterPictureInPictureMode(it)
            }
        } catch (e: java.lang.IllegalStateException) {
            Logger.error(PipLogTag.getTag(), "Pip is enabled by system but not supported by device")
            return false
        }
        return true
    }

    /**
     * Only in PiP mode: relaunches the activity's own class with REORDER_TO_FRONT, bringing the
     * existing instance forward.
     */
    fun startPipControl() {
        val activity = activity ?: return
        if (!isPipSupported() || !isInPictureInPictureMode()) return
        val controlIntent: Intent = intentProvider.createIntent(
            activity,
            activity.javaClass,
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )
        activity.startActivity(controlIntent)
    }

    fun isPipEnabledSetting() = appPrefs.isAutoPipOnAppLeaveEnabled

    @TargetApi(android.os.Build.VERSION_CODES.N)
    fun isInPictureInPictureMode() = if (!isPipSupported()) false else activity?.isInPictureInPictureMode == true

    @TargetApi(android.os.Build.VERSION_CODES.N)
    fun isPipSupported() = androidOSProvider.isSdkAtLeast(android.os.Build.VERSION_CODES.O) &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    fun isPlayerActive() = lanvonexPlayerControl.isPlaying2() || lanvonexPlayerControl.isPrepared()

    fun setPipEnabledSetting(enabled: Boolean) {
        appPrefs.setAutoPipOnAppLeaveEnabled(enabled)
    }

    fun setActionIcons(@DrawableRes enabledIconRes: Int, @DrawableRes disabledIconRes: Int) {
        this.enabledIconRes = enabledIconRes
        this.disabledIconRes = disabledIconRes
    }

    /**
     * Takes effect at once by rebuilding the params on the attached activity.
     */
    fun setPipEnabled(enabled: Boolean) {
        pipEnabled = enabled
        updatePipParams()
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Afterwards every call is a no-op until the next attachActivity.
     */
    fun detachActivity() {
        activity = null
    }

    @TargetApi(android.os.Build.VERSION_CODES.O)
    fun updatePipParams() {
        val activity = activity ?: return
        if (!isPipSupported()) return
        try {
            buildPipParams()?.let {
                activity.setPictureInPictureParams(it)
            }
        } catch (e: java.lang.IllegalStateException) {
            Logger.error(PipLogTag.getTag(), "Pip is enabled by system but not supported by device")
            return
        }
    }

    companion object {
        /**
         * Broadcast action and extra key carried by the PiP remote action's intent; the request
         * code is also the extra's value.
         */
        const val PIP_ACTION = "com.lanvonex.action.PIP_MEDIA_CONTROL"
        const val PIP_CONTROL_EXTRA = "pip_control_type"
        const val PIP_REQUEST_CODE = 1
    }
}
