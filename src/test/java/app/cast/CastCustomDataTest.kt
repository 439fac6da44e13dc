/*
 * Round-trips cast custom data: MediaInfoFactory builds the MediaInfo sent to the receiver from a
 * playable info, and MapMediaInfoCustomDataUseCase with CastMediaInfoParser reads its custom data
 * back. The tests check that the watch info, licence and ads survive for a recording and a
 * timeshift. They also check that custom data without a watch info maps to UnknownWatchInfo, while
 * a malformed watch info fails the whole mapping.
 */
package app.cast

import app.cast.mediainfo.CastMediaInfoParser
import app.cast.model.RecordingWatchInfo
import app.cast.model.TimeshiftWatchInfo
import app.cast.model.UnknownWatchInfo
import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import com.lanvonex.cast.api.model.RecordingCastPlayableInfo
import com.lanvonex.cast.api.model.TimeshiftCastPlayableInfo
import mediainfo.MapMediaInfoCustomDataParams
import mediainfo.MapMediaInfoCustomDataResult
import mediainfo.MapMediaInfoCustomDataUseCase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ub.MediaInfoFactory
import config.ConfigSource
import config.ConfigStore
import contentid.ContentIdFactory
import profile.ProfileSource
import profile.ProfileStore
import repository.RepositoryDataSource

/**
 * What the receiver plays is read back from the custom data the app sent with the media, so the
 * phone can take over the same content.
 */
@RunWith(RobolectricTestRunner::class)
class CastCustomDataTest {

    /**
     * One Gson serves both sides, the ConfigSource that writes the custom data and the parser that
     * reads it.
     */
    private val gson = Gson()
    private val mapCustomData = MapMediaInfoCustomDataUseCase(CastMediaInfoParser(gson))

    /**
     * The cast makes a Failure result throw ClassCastException right here, so the test stops where
     * the mapping failed.
     */
    private fun customDataOf(mediaInfo: MediaInfo) =
        (mapCustomData.execute(MapMediaInfoCustomDataParams(mediaInfo)) as MapMediaInfoCustomDataResult.Success).customData

    @Test
    fun recordingSentToTheReceiverIsReadBackWithItsLicenceAndAds() {
        // The factory takes its custom data from ConfigStore, its builder from ConfigSource, its
        // metadata from RepositoryDataSource, and its start time and duration from ProfileStore
        // and ProfileSource.
        val sent = MediaInfoFactory(ConfigStore(), ConfigSource(ContentIdFactory(), gson), RepositoryDataSource(), ProfileStore(), ProfileSource()).create(RecordingCastPlayableInfo(
            recordingId = 4711, startInMillis = 0, isStartOver = false, mimeType = "application/dash+xml",
            castVastUrl = "https://ads.example/vast", castLicenseUrl = "https://drm.example/license",
            preRollDuration = 0, castUrl = "https://cdn.example/rec.mpd", title = "News", subtitle = null, imageUrl = null,
        ))

        val customData = customDataOf(sent)

        // The cast itself checks that the stream type read back is a recording.
        val watchInfo = customData.watchInfo as RecordingWatchInfo
        // The Int 4711 sent comes back as a Long.
        assertEquals(4711L, watchInfo.recordingId)
        assertTrue(watchInfo.isSuccessful())
        assertEquals("https://drm.example/license", customData.licenseUrl)
        assertEquals("https://ads.example/vast", customData.vastUrl)
        assertEquals(1.0f, customData.version)
    }

    @Test
    fun timeshiftIsReadBackWithItsChannelAndRegistrationTime() {
        val sent = MediaInfoFactory(ConfigStore(), ConfigSource(ContentIdFactory(), gson), RepositoryDataSource(), ProfileStore(), ProfileSource()).create(TimeshiftCastPlayableInfo(
            watchId = "ard", start = 1_714_593_600, end = 1_714_600_800, mimeType = "application/dash+xml",
            castVastUrl = null, castLicenseUrl = null, preRollDuration = 0, castUrl = "https://cdn.example/ts.mpd", title = "Live", subtitle = null, imageUrl = null,
        ))

        val watchInfo = customDataOf(sent).watchInfo as TimeshiftWatchInfo

        assertEquals("ard", watchInfo.channelId)
        // The start sent is read back unchanged as startTime; the end is not checked.
        assertEquals(1_714_593_600, watchInfo.startTime)
    }

    @Test
    fun mediaOfAnotherSenderIsUnknownAndBrokenCustomDataFails() {
        // Custom data without a watchInfo key does not fail: it maps to the UnknownWatchInfo
        // object.
        val foreign = MediaInfo.Builder("https://cdn.example/other.mp4").setCustomData(JSONObject().put("foo", 1)).build()
        assertSame(UnknownWatchInfo, customDataOf(foreign).watchInfo)

        // The stream type is valid, but the recordingId is not a number.
        val broken = MediaInfo.Builder("https://cdn.example/rec.mpd")
            .setCustomData(JSONObject().put("watchInfo", JSONObject().put("streamType", "RECORDING").put("recordingId", "not a number")))
            .build()
        // One bad field makes the whole result the Failure object rather than an unknown watch
        // info.
        assertSame(MapMediaInfoCustomDataResult.Failure, mapCustomData.execute(MapMediaInfoCustomDataParams(broken)))
    }
}
