// Stand-in for the backend's ad endpoints (see ZapiServer.kt): the display-ad config per ad style
// (and channel), the ad-completed report, the per-channel GT12 ad flags of the v4 channel details
// and the ad breaks stitched into the channel's streams, and the VAST documents of pause ads, whose
// tracking URLs point back at this server and are recorded when called. Configs, channels and pause
// ads exist only once a test or the start adds them.
package backend

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AdEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** The ad served for a style: its unit, sizes as [width, height] in dp, and targeting. */
    class AdConfig(
        val adUnitId: String,
        val sizes: List<List<Int>>,
        val targeting: Map<String, String> = emptyMap(),
    )

    /**
     * A channel's ad handling, as the v4 channel details carry it, and the ad breaks stitched into
     * its streams, as (start, end) stream positions in milliseconds.
     */
    class ChannelAds(
        val gt12: Boolean,
        val forwardSeekingNeedsMarkers: Boolean,
        val adBreakSkipAllowed: Boolean,
        val adCuesAllowed: Boolean,
        val adBreaks: List<Pair<Long, Long>> = emptyList(),
    )

    /** A non-linear (pause) ad: its image and the VAST tracking events it reports. */
    class PauseAd(val id: String, val imageUrl: String, val events: List<String>)

    /** A tracking URL of a pause ad that was called. */
    data class Ping(val adId: String, val event: String, val query: Map<String, String>)

    private val styleConfigs = ConcurrentHashMap<String, AdConfig>()
    private val channelConfigs = ConcurrentHashMap<Pair<String, String>, AdConfig>()
    private val channels = ConcurrentHashMap<String, ChannelAds>()
    private val pauseAds = ConcurrentHashMap<String, PauseAd>()
    private val streamPauseAds = ConcurrentHashMap<String, String>()

    /** Completed-ad reports, by session id. */
    val completions = ConcurrentHashMap<String, Int>()

    /** Every ad request as (style, cid), in order. */
    val displayRequests: MutableList<Pair<String, String?>> = Collections.synchronizedList(mutableListOf())

    /** The query of every VAST document asked for, in order. */
    val vastRequests: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    /** Every tracking URL called, in order. */
    val pings: MutableList<Ping> = Collections.synchronizedList(mutableListOf())

    /** Sets the ad of [style]; with [cid], only for that channel (it wins over the style's). */
    fun setAd(style: String, config: AdConfig, cid: String? = null) {
        if (cid == null) styleConfigs[style] = config else channelConfigs[style to cid] = config
    }

    fun setChannel(cid: String, ads: ChannelAds) {
        channels[cid] = ads
    }

    /** Whether the channel is a GT12 one, in the lineup as in its details. */
    fun isGt12(cid: String) = channels[cid]?.gt12 == true

    /** The ad schedule of a stream of [cid], as a watch response carries it when asked for one. */
    fun schedule(cid: String?): List<Map<String, Any>>? = cid?.let { channels[it] }?.takeIf { it.adBreaks.isNotEmpty() }?.let { ads ->
        listOf(mapOf("ad_breaks" to ads.adBreaks.map { mapOf("ad_break_start" to it.first, "ad_break_end" to it.second) }))
    }

    /** Adds a pause ad and gives the URL of its VAST document. */
    fun addPauseAd(imageUrl: String, events: List<String>): String {
        val ad = PauseAd(UUID.randomUUID().toString(), imageUrl, events)
        pauseAds[ad.id] = ad
        return "${server.baseUrl}ads/vast/${ad.id}"
    }

    /** Gives streams of [contentId] (a channel, programme or recording) a pause ad, shown on pausing. */
    fun setPauseAd(contentId: String, imageUrl: String, events: List<String>): String =
        addPauseAd(imageUrl, events).also { streamPauseAds[contentId] = it }

    /**
     * The ad slots of a stream of content with these keys, as the watch answers carry them: the
     * VAST URL names the time of the request, which the app replaces with the time it plays.
     */
    fun adInfo(contentKeys: List<String>): List<Map<String, Any>> {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        return contentKeys.mapNotNull { streamPauseAds[it] }.map { url ->
            mapOf("video_ad_type" to "pause", "vast_url" to "$url?Originaldatetime=${URLEncoder.encode(now, "utf-8")}", "offset" to 0)
        }
    }

    override fun install() {
        server.get("zapi/v2/ad/display") { call ->
            val style = call.require("ad_style")
            val cid = call.param("cid")?.takeIf { it.isNotEmpty() }
            displayRequests += style to cid
            val config = cid?.let { channelConfigs[style to it] } ?: styleConfigs[style]
                ?: throw ZapiServer.ZapiError(404, 404, "no ad for $style")
            mapOf(
                "ad_unit_id" to config.adUnitId,
                "sizes" to config.sizes,
                "target" to mapOf("custom_params" to config.targeting),
            )
        }
        server.get("zapi/v2/ad/completed") { call ->
            completions.merge(call.session.id, 1, Int::plus)
            mapOf("success" to true)
        }
        server.get("zapi/v4/cached/channel_details/{pgHash}/{cid_or_alias}") { call ->
            val cid = call.require("cid_or_alias")
            // A channel of the lineup without ad arrangements of its own has no ad handling.
            val ads = channels[cid] ?: server.part<ChannelEndpoints>().channel(cid)?.let { ChannelAds(false, false, true, false) }
                ?: throw ZapiServer.ZapiError(404, 404, "no channel $cid")
            mapOf(
                "cid" to cid,
                "gt12bv" to ads.gt12,
                "marker_handling" to mapOf(
                    "forward_seeking_needs_markers" to ads.forwardSeekingNeedsMarkers,
                    "ad_break_skip_allowed" to ads.adBreakSkipAllowed,
                    "ad_cues_allowed" to ads.adCuesAllowed,
                ),
            )
        }
        server.get("ads/vast/{id}") { call ->
            val ad = pauseAd(call.require("id"))
            vastRequests += call.query
            vast(ad)
        }
        server.get("ads/track/{id}/{event}") { call ->
            val ad = pauseAd(call.require("id"))
            pings += Ping(ad.id, call.require("event"), call.query)
            ""
        }
    }

    private fun pauseAd(id: String) = pauseAds[id] ?: throw ZapiServer.ZapiError(404, 404, "no ad $id")

    private fun vast(ad: PauseAd): String {
        val tracking = ad.events.joinToString("") {
            "<Tracking event=\"$it\"><![CDATA[${server.baseUrl}ads/track/${ad.id}/$it]]></Tracking>"
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            "<VAST version=\"3.0\"><Ad id=\"${ad.id}\"><InLine><AdSystem>ZAPI</AdSystem><Creatives>" +
            "<Creative><NonLinearAds><NonLinear><StaticResource creativeType=\"image/png\">" +
            "<![CDATA[${ad.imageUrl}]]></StaticResource></NonLinear>" +
            "<TrackingEvents>$tracking</TrackingEvents></NonLinearAds></Creative>" +
            "</Creatives></InLine></Ad></VAST>"
    }
}
