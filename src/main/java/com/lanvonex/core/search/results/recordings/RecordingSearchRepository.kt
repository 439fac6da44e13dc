/*
 * Searches stored recordings by title or episode title and pairs each hit with its channel to
 * build search view states. The recording query and the channel list run as two Singles that are
 * zipped, and each one turns its own failure into an empty list. Channels are matched by cid
 * through a map built once per search.
 */
package com.lanvonex.core.search.results.recordings

import android.database.DatabaseUtils
import android.net.Uri
import io.reactivex.Single
import factory.Channel2
import factory.ChannelsDataSource
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.component.recording.RecordingViewStateProvider
import com.lanvonex.core.model.RecordingInfo
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.ProgramDateFormatter
import io.reactivex.rxkotlin.Singles
import viewstate.RecordingSearchAction
import results.RecordingSearchResult as RecordingSearchViewState
import java.util.Locale
import java.util.concurrent.TimeUnit

class RecordingSearchRepository(
    private val recordingsDataSource: RecordingDataSource,
    private val channelsDataSource: ChannelsDataSource,
    private val recordingViewStateProvider: RecordingViewStateProvider,
    private val channelLogoUriFactory: ChannelLogoUriFactory,
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val dateFormatHelper: ProgramDateFormatter
) {

    private fun buildViewState(recordingInfo: RecordingInfo, channel: Channel2?): RecordingSearchViewState {
        val title = recordingInfo.title
        val episodeTitle = recordingInfo.episodeTitle
        val channelImageUri = channelLogoUriFactory.getLogoUri(channel, Channel2.DEFAULT_LOGO_RESOLUTION)
        val start = recordingInfo.startInMillis
        val end = recordingInfo.endInMillis
        val time = dateFormatHelper.formatProgramTime(recordingInfo, ProgramDateFormatter.DateFormatStyle.COMPACT)
        val imageUri = getImageUri(recordingInfo)
        // Recording status is built with no channel and with playback and catch-up both off, using
        // the recording as both the show and its recording info.
        val recordingViewState = recordingViewStateProvider.forShow(
            show = recordingInfo,
            channel = null,
            recordingInfo = recordingInfo,
            programRecordingInfo = null,
            isPlaying = false,
            isCatchupAvailable = false
        )
        val action = RecordingSearchAction(recordingInfo)
        return RecordingSearchViewState(
            title,
            episodeTitle,
            channelImageUri,
            start,
            end,
            time,
            imageUri,
            recordingViewState,
            action
        )
    }

    /**
     * Returns null when the recording has no image URL; otherwise it prefers an address built from
     * the image token and falls back to parsing the stored image URL.
     */
    private fun getImageUri(recordingInfo: RecordingInfo): Uri? {
        if (recordingInfo.imageUrl != null) {
            val imageUrl = zapiImageUrlFactory.buildImageUrl(recordingInfo.imageToken, ImageSize.DETAIL_LOW)
            if (imageUrl != null) {
                val uri: Uri? = Uri.parse(imageUrl)
                if (uri != null) {
                    return uri
                }
            }
            return Uri.parse(recordingInfo.imageUrl)
        }
        return null
    }

    private fun buildSearchSelection(query: String): String {
        // The query is lower-cased with the default locale, wrapped in % wildcards and SQL-quoted,
        // so News becomes '%news%' and matches anywhere in the lower-cased columns.
        val likeQuery = DatabaseUtils.sqlEscapeString("%${query.lowercase(Locale.getDefault())}%")
        // Only recordings whose start time is before the current time are selected.
        val selection = "(LOWER(title) LIKE $likeQuery OR LOWER(episode_title) LIKE $likeQuery)" +
            "AND start < ${System.currentTimeMillis()}"

        return selection
    }


    fun search(query: String): Single<List<RecordingSearchViewState>> {
        val recordingsSingle = recordingsDataSource.queryRecordings(
            selection = buildSearchSelection(query)
        ).first(emptyList()).onErrorReturnItem(emptyList())

        val channelsSingle = channelsDataSource.allExcludingUnknown().onErrorReturnItem(emptyList())

        // The timeout comes after the per-source error fallbacks, so if both sources together take
        // longer than 5000 ms the returned Single fails instead of yielding an empty list.
        return Singles.zip(recordingsSingle, channelsSingle)
            .timeout(5000, TimeUnit.MILLISECONDS)
            .map { pair ->
                val channelMap = pair.second.associateBy { it.cid }
                pair.first.map { recording ->
                    buildViewState(recording, channelMap[recording.cid])
                }
            }

    }

    companion object
}
