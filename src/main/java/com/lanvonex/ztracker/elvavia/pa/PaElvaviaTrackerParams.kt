/*
 * Holds the identifying fields of a PA tracker, with a mutable builder for them. The companion's
 * DEFAULT is a single shared builder that starts with appId -1 and empty strings.
 * DEFAULT_BUILDER_ACTION copies DEFAULT's current values onto whichever builder it runs on.
 */
package com.lanvonex.ztracker.elvavia.pa

data class PaElvaviaTrackerParams(
    val appId: Int,
    val publicId: String,
    val version: String,
    val client: String,
    val userAgent: String,
    val uuid: String
) {
    class PaElvaviaTrackerParamsBuilder(
        var appId: Int,
        var publicId: String,
        var version: String,
        var client: String,
        var userAgent: String,
        var uuid: String
    ) {
        companion object {
            /**
             * Shared mutable instance: configure and createPaElvaviaTracker write into it rather
             * than copying.
             */
            val DEFAULT = PaElvaviaTrackerParamsBuilder(
                appId = -1,
                publicId = "",
                version = "",
                client = "",
                userAgent = "",
                uuid = ""
            )

            /**
             * When run on DEFAULT itself, as createPaElvaviaTracker does, each field is assigned
             * its own value, so the action changes nothing.
             */
            val DEFAULT_BUILDER_ACTION: PaElvaviaTrackerParamsBuilder.() -> Unit = {
                appId = DEFAULT.appId
                publicId = DEFAULT.publicId
                version = DEFAULT.version
                client = DEFAULT.client
                userAgent = DEFAULT.userAgent
                uuid = DEFAULT.uuid
            }
        }

        /**
         * Copies the builder's current values into an immutable data class, so later edits to the
         * builder, including to DEFAULT, leave params that were already built unchanged.
         */
        fun build(): PaElvaviaTrackerParams {
            return PaElvaviaTrackerParams(
                appId = appId,
                publicId = publicId,
                version = version,
                client = client,
                userAgent = userAgent,
                uuid = uuid
            )
        }
    }
}
