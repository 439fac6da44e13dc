package com.lanvonex.jalnenix

/**
 * The app's cast settings: whether casting is on, whether the cast button shows the static icons
 * once devices are found, the activity the cast notification opens, the receiver application id,
 * and whether a receiver already running is relaunched.
 */
class CastConfig(
    val isCastEnabled: Boolean,
    val isStaticIconEnabled: Boolean,
    private val targetActivity: String,
    private val appId: String?,
    private val relaunchIfRunning: Boolean,
) {
    /**
     * The cast context is only created while casting is on.
     */
    fun contextConfig(): Boolean = isCastEnabled

    fun targetActivity(): String = targetActivity

    fun appId(): String? = appId

    fun autoJoin(): Boolean = relaunchIfRunning
}
