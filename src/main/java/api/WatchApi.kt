/*
 * Declares a Retrofit interface with two RxJava endpoints: a form-encoded POST that requests
 * replay playback of a program on a channel, and a GET that fetches bridge info. Retrofit
 * generates the implementation, and each call returns a Single that emits one parsed response or
 * an error.
 */
package api

import com.lanvonex.core.model.zapi.v3.watch.WatchReplayResponse
import retrofit2.http.GET as FetchRequest
import retrofit2.http.FormUrlEncoded as FormEncoded
import retrofit2.http.Field as FormField
import retrofit2.http.Path as PathParam
import retrofit2.http.POST as SubmitRequest
import messaging.BridgeInfo
import io.reactivex.Single

interface WatchApi {
    /**
     * cid and programId fill the URL path, and each form field becomes one body entry; Retrofit
     * leaves null fields out of the body. If the caller omits them, the Kotlin defaults send
     * enable_aac=true and enable_eac3 and with_schedule as false.
     */
    @FormEncoded
    @SubmitRequest("zapi/v3/watch/replay/{cid}/{programId}")
    fun watchReplay(
        @PathParam("cid") channelCid: String,
        @PathParam("programId") programId: Long,
        @FormField("stream_type") streamType: String?,
        @FormField("max_drm_lvl") maxDrmLvl: String?,
        @FormField("max_hdcp_type") maxHdcpType: String?,
        @FormField("https_watch_urls") useHttpsWatchUrls: String?,
        @FormField("youth_protection_pin") youthProtectionPin: String?,
        @FormField("cast_stream_type") castStreamType: String?,
        @FormField("cast_max_drm_lvl") castMaxDrmLvl: String?,
        @FormField("cast_max_hdcp_type") castMaxHdcpType: String?,
        @FormField("quality") quality: String?,
        @FormField("enable_aac") aac: Boolean? = true,
        @FormField("enable_eac3") eAc3: Boolean? = false,
        @FormField("with_schedule") withSchedule: Boolean? = false,
        @FormField("tc_string") tcString: String?
    ): Single<WatchReplayResponse>
    /**
     * The BridgeInfo fetched here carries the baseUrl and token that InAppMessagingModule reads.
     */
    @FetchRequest("zapi/v3/session/ccs_info")
    fun getCcsInfo(): Single<BridgeInfo>
}
