// Stand-in for ZAPI's core endpoints (part of the backend replacement): the static data of the CMS
// sets, of which the app reads the feature switches.
package backend

class CoreEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** Feature switches of each CMS set, in the order they were set; the CMS edits them. */
    private val sets = mutableMapOf<String, MutableMap<String, Boolean>>()

    fun setFeature(cmsSetId: String, key: String, enabled: Boolean) = synchronized(sets) {
        sets.getOrPut(cmsSetId) { linkedMapOf() }[key] = enabled
    }

    init {
        // The CMS set of the app's variant (config.json "variantId"): the start page, VOD (its page,
        // and the account's eligibility, without which status, watch list and VOD search stay
        // empty) and the recordings hub are switched on. Recording on the device itself (lpvr_recording)
        // stays off: this build's phone has no storage device for it, and with it on the hub hides its editing.
        listOf("highlights_page", "vod_page", "vod_eligible", "recordings_page").forEach { setFeature("1", it, true) }
    }

    override fun install() {
        server.get("zapi/cached/{pgHash}/get_static_data/{cmsSetId}") { call ->
            val cmsSetId = call.require("cmsSetId")
            val features = synchronized(sets) { sets[cmsSetId]?.toMap() }
                ?: throw ZapiServer.ZapiError(404, 404, "no static data for CMS set $cmsSetId")
            mapOf("features" to features.map { (key, enabled) -> mapOf("key" to key, "enabled" to enabled) })
        }
    }
}
