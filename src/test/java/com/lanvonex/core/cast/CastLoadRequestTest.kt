/*
 * Builds Cast load requests for a recording and for a live channel and checks the resulting
 * MediaInfo, its metadata and custom data, and the request's autoplay and start time. Both tests
 * share one MediaInfoFactory, which turns playable info into MediaInfo. They also share one
 * BuildMediaLoadRequestDataUseCase, which wraps that MediaInfo into a request using the other
 * parameters.
 */
package com.lanvonex.core.cast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.gson.Gson
import com.lanvonex.cast.api.model.LiveCastPlayableInfo
import com.lanvonex.cast.api.model.RecordingCastPlayableInfo
import mediarequest.BuildMediaLoadRequestDataUseCase
import mediatime.CurrentTimeCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import wb.MediaLoadRequestParams

@RunWith(RobolectricTestRunner::class)
class CastLoadRequestTest {

    /**
     * Wired with newly constructed config, profile and repository objects; this single instance
     * serves both tests.
     */
    private val mediaInfoFactory = MediaInfoFactory(ConfigStore(), ConfigSource(ContentIdFactory(), Gson()), RepositoryDataSource(), ProfileStore(), ProfileSource())
    private val buildLoadRequest = BuildMediaLoadRequestDataUseCase(CurrentTimeCalculator())

    @Test
    fun recordingIsLoadedFromThePositionReachedWithItsLicenceAdsAndLength() {
        // copy(...) sets the programme timestamps and watch offsets on top of the constructor
        // values.
        val recording = RecordingCastPlayableInfo(
            recordingId = 4711,
            startInMillis = 1_714_593_600_000,
            isStartOver = true,
            mimeType = "application/dash+xml",
            castVastUrl = "https://ads.example/vast?slot=pre",
            castLicenseUrl = "https://drm.example/license",
            preRollDuration = 60_000,
            castUrl = "https://cdn.example/rec/4711.mpd",
            title = "Evening news",
            subtitle = "Episode 12",
            imageUrl = "https://img.example/logo.png",
        ).copy(
            programStartTimestamp = 1_714_593_600_000,
            programEndTimestamp = 1_714_595_400_000,
            watchStartOffset = 60_000,
            watchEndOffset = 120_000,
        )

        // The asserts at the end show that the first argument becomes request.autoplay and the
        // last becomes request.currentTime.
        val request = buildLoadRequest.build(MediaLoadRequestParams(true, mediaInfoFactory.create(recording), recording, 95_000))
        val media = request.mediaInfo!!

        assertEquals("https://cdn.example/rec/4711.mpd", media.contentUrl)
        assertEquals("application/dash+xml", media.contentType)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.streamType)
        // Expected 1,980,000 ms: the programme span of 1,800,000 ms (end minus start timestamp, 30
        // minutes) plus 180,000 ms, which equals the two watch offsets added together (60,000 +
        // 120,000).
        assertEquals(30 * 60_000L + 180_000L, media.streamDuration)
        assertEquals("Evening news", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals("Episode 12", media.metadata!!.getString(MediaMetadata.KEY_SUBTITLE))
        val customData = media.customData!!
        assertEquals("https://drm.example/license", customData.getString("licenseUrl"))
        assertEquals("https://ads.example/vast?slot=pre", customData.getString("vastUrl"))
        val watchInfo = customData.getJSONObject("watchInfo")
        // The watchInfo object inside customData tells the receiver the stream kind; here it is
        // RECORDING with the recording's id and the start-over flag.
        assertEquals("RECORDING", watchInfo.getString("streamType"))
        assertEquals(4711, watchInfo.getLong("recordingId"))
        assertTrue(watchInfo.getBoolean("isStartOver"))
        assertEquals(true, request.autoplay)
        assertEquals(95_000, request.currentTime)
    }

    @Test
    fun liveChannelStartsAtTheLiveEdgeWithoutLengthOrAds() {
        // A live channel with no VAST or licence URL, a zero pre-roll and no subtitle or image.
        val live = LiveCastPlayableInfo(
            watchId = "ch1",
            mimeType = "application/dash+xml",
            castVastUrl = null,
            castLicenseUrl = null,
            preRollDuration = 0,
            castUrl = "https://cdn.example/live/ch1.mpd",
            title = "Now on ch1",
            subtitle = null,
            imageUrl = null,
        ).copy(programStartTimestamp = 1_714_593_600_000, programEndTimestamp = 1_714_595_400_000)

        // The same 95,000 position is passed as for the recording, yet currentTime comes back as
        // UNKNOWN_START_ABSOLUTE_TIME, so the position does not apply to live.
        val request = buildLoadRequest.build(MediaLoadRequestParams(false, mediaInfoFactory.create(live), live, 95_000))
        val media = request.mediaInfo!!

        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.streamType)
        assertEquals(MediaInfo.UNKNOWN_DURATION, media.streamDuration)
        // With castVastUrl null, the vastUrl key is absent altogether rather than set to null.
        assertFalse(media.customData!!.has("vastUrl"))
        assertEquals("LIVE", media.customData!!.getJSONObject("watchInfo").getString("streamType"))
        assertEquals(false, request.autoplay)
        assertEquals(MediaInfo.UNKNOWN_START_ABSOLUTE_TIME, request.currentTime)
    }
}
