/*
 * Turns one searched program, its channel and an optional recording into a ShowSearchResult ready
 * for display. createSearchResult is the only public entry. It takes title and times from the
 * program details, and the image token, progress, on-air state and recording state from the
 * program info. It then calls the private helpers to format the start time, decide channel
 * availability and pick a label. Both date formats are built once per instance, so the locale and
 * time pattern in force at construction apply to every result.
 */
package com.lanvonex.core.search.results.shows

import android.net.Uri

import app.media.DateUtils
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.ProgramAvailabilityChecker

import app.platform.LocaleProvider

import connectivity.ConnectivityProvider

import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.recording.RecordingViewStateProvider
import com.lanvonex.core.model.ProgramDetails
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo

import progress.ProgramProgress

import results.ChannelShowLabel
import results.ProgramShowLabel
import results.ShowLabel
import results.ShowSearchResult
import results.TitleShowLabel

import factory.Channel2
import factory.ChannelFieldProvider

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ShowResultFactory(
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val connectivityProvider: ConnectivityProvider,
    private val channelLogoUriFactory: ChannelLogoUriFactory,
    private val channelFieldProvider: ChannelFieldProvider,
    private val recordingViewStateProvider: RecordingViewStateProvider,
    localeProvider: LocaleProvider,
) {
    /**
     * The date part comes from the locale provider's format, while the time part below uses the
     * device's default locale; formatDateTime joins the two.
     */
    private val dateFormat = localeProvider.simpleDateFormat
    private val timeFormat =
        SimpleDateFormat(DateUtils.getTimePattern(), Locale.getDefault())

    /**
     * Both parts are formatted from the same instant and joined as "<date>, <time>", so the date
     * string is followed by a comma, a space and the time in the platform's pattern.
     */
    private fun formatDateTime(time: Long): String {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = time
        }
        return "${dateFormat.format(calendar.time)}, ${timeFormat.format(calendar.time)}"
    }

    /**
     * The program's own progress wins, and the provider is asked only when that is null; with
     * neither present the result is null.
     */
    private fun resolveProgress(info: ProgramInfo, progressProvider: ProgramProgress?): Float? {
        return info.progress ?: progressProvider?.getProgress(info)
    }

    private fun createShowLabel(
        isAvailable: Boolean,
        channelName: String?,
        info: ProgramInfo
    ): ShowLabel {
        // Three cases: an available channel that is airing the program now with a known name gives
        // a channel label; an available channel otherwise labels by the program; an unavailable or
        // missing channel falls back to the title plus the channel name, which may be null.
        val showLabel = if (isAvailable) {
            if (programInfoHelper.isAiredNow(info) && channelName != null) {
                ChannelShowLabel(channelName)
            } else {
                ProgramShowLabel(info)
            }
        } else {
            TitleShowLabel(info.title, channelName)
        }

        return showLabel
    }

    /**
     * A null channel counts as unavailable without consulting the provider; otherwise connectivity
     * is read at call time and passed along.
     */
    private fun isChannelAvailable(
        channel: Channel2?
    ) = channel != null && channelFieldProvider.isAvailable(
        channel,
        connectivityProvider.isConnected
    )

    fun createSearchResult(
        programDetails: ProgramDetails,
        programInfo: ProgramInfo,
        channel: Channel2?,
        info: RecordingInfo?,
        progressProvider: ProgramProgress?
    ): ShowSearchResult {
        // The image URL is built from the info's image token at DETAIL_LOW size, but only when the
        // details carry an image URL, else it is null. Channel availability and name are each
        // computed once for the fields and again for the label. The recording state is requested
        // as not playing and without catch-up.
        return ShowSearchResult(
            title = programDetails.title,
            episodeTitle = programDetails.episodeTitle,
            startTimeInMillis = programDetails.startTimeInMillis,
            endTimeInMillis = programDetails.endTimeInMillis,
            progress = resolveProgress(programInfo, progressProvider),
            imageUrl = if (programDetails.imageUrl != null) Uri.parse(
                zapiImageUrlFactory.buildImageUrl(
                    programInfo.imageToken,
                    ImageSize.DETAIL_LOW
                )
            ) else null,
            channelName = channel?.let(channelFieldProvider::getChannelName),
            channelIconUrl = channelLogoUriFactory.getLogoUri(channel, Channel2.LOGO_TYPE),
            channelAvailable = isChannelAvailable(channel),
            programInfo = programInfo,
            onAir = programInfoHelper.isAiredNow(programInfo),
            dateTime = formatDateTime(programDetails.startTimeInMillis),
            recordingState = recordingViewStateProvider.forShow(
                programInfo,
                channel,
                info,
                null,
                isPlaying = false,
                isCatchupAvailable = false
            ),
            channelId = channel?.cid,
            showLabel = createShowLabel(
                isChannelAvailable(channel),
                channel?.let(channelFieldProvider::getChannelName),
                programInfo
            )
        )
    }
}
