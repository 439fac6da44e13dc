package app.localrecording

import io.reactivex.Single

import com.lanvonex.lpvr.localrecording.model.LocalRecorderStatusResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordersResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingsResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LocalRecordingApi {
    /**
     * Each call returns a Single wrapping the parsed response; the FormUrlEncoded and Field annotations send the
     * ids as form fields of the POST body.
     */
    @FormUrlEncoded
    @POST("zapi/lpvr/schedule_recording")
    fun scheduleRecording(@Field("recorder_id") recorderId: Long, @Field("program_id") programId: Long): Single<LocalRecordingResponse>

    @FormUrlEncoded
    @POST("zapi/lpvr/cancel_recording")
    fun cancelRecording(@Field("recording_id") recordingId: Long): Single<LocalRecorderStatusResponse>

    /**
     * GET requests carry no body; where an id is needed it is sent as a query parameter through
     * Query.
     */
    @GET("zapi/lpvr/recorders")
    fun getRecorders(): Single<LocalRecordersResponse>

    @GET("zapi/lpvr/recent_completions")
    fun getRecentCompletions(@Query("recorder_id") recorderId: Long): Single<LocalRecordingsResponse>

    @GET("zapi/lpvr/pending_recordings")
    fun getPendingRecordings(@Query("recorder_id") recorderId: Long): Single<LocalRecordingsResponse>
}
