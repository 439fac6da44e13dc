/*
 * Wraps the ad app id in immutable params, built from a mutable ParamsBuilder whose companion
 * holds one shared default instance starting at appId -1.
 */
package com.lanvonex.ztracker.elvavia.ad

public data class AdElvaviaTrackerParams(
    val appId: Int,
) {
    class ParamsBuilder(
        var appId: Int,
    ) {
        fun build() = AdElvaviaTrackerParams(
            appId = appId
        )

        companion object {
            val default: ParamsBuilder = ParamsBuilder(appId = -1)
            val defaultActions: (ParamsBuilder.() -> Unit) = {
                appId = default.appId
            }
        }
    }
}
