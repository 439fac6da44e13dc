package app.localrecording

import io.reactivex.Single as y_2

import com.lanvonex.lpvr.localrecording.model.LocalRecorderStatusResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordersResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingResponse
import com.lanvonex.lpvr.localrecording.model.LocalRecordingsResponse

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2

interface LocalRecordingApi {
    /**
     * Each call returns a y_2 wrapping the parsed response; the e_2 and c_2 annotations send the
     * ids as form fields of the POST body.
     */
    @e_2
    @o_2("zapi/lpvr/schedule_recording")
    fun scheduleRecording(@c_2("recorder_id") recorderId: Long, @c_2("program_id") programId: Long): y_2<LocalRecordingResponse>

    @e_2
    @o_2("zapi/lpvr/cancel_recording")
    fun cancelRecording(@c_2("recording_id") recordingId: Long): y_2<LocalRecorderStatusResponse>

    /**
     * GET requests carry no body; where an id is needed it is sent as a query parameter through
     * t_2.
     */
    @f_2("zapi/lpvr/recorders")
    fun getRecorders(): y_2<LocalRecordersResponse>

    @f_2("zapi/lpvr/recent_completions")
    fun getRecentCompletions(@t_2("recorder_id") recorderId: Long): y_2<LocalRecordingsResponse>

    @f_2("zapi/lpvr/pending_recordings")
    fun getPendingRecordings(@t_2("recorder_id") recorderId: Long): y_2<LocalRecordingsResponse>
}
