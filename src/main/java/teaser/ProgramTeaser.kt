/*
 * Holds the view data of one TV broadcast teaser as a data class on top of Teaser2, handing the
 * shared display fields to the base class and keeping the programme, channel, live window,
 * progress, recording and action data beside them. Its accessors give a caller the card's text
 * lines, treating blank text as absent.
 */
package teaser

import com.lanvonex.core.views.live.LiveInterval
import recording.RecordingParams
import teaserstate.ActionsState

/**
 * A TV broadcast teaser: the programme, its channel, its live window and its recording state.
 */
data class ProgramTeaser(
    override val id: String,
    override val title: String,
    override val subtitle: String?,
    override val imageUrl: String?,
    override val logoUrl: String?,
    val programId: Long,
    val cid: String,
    val seriesId: Int?,
    val channelLogoUrl: String?,
    val isAvailable: Boolean,
    val isUserCanRecord: Boolean,
    val recordingId: Long?,
    val remoteRecordingId: Long?,
    val liveInterval: LiveInterval?,
    val nonLiveProgress: Float?,
    val liveThumbUrl: String?,
    val liveThumbFallback: String?,
    val recordingParams: RecordingParams,
    val actions: ActionsState,
    val backgroundRes: Int? = null,
    val isBadgeHidden: Boolean = false,
    val hideWhenEmpty: Boolean = false
) : Teaser2(id, title, subtitle, imageUrl, logoUrl, backgroundRes) {

    /**
     * Returns the flag exactly as it was built; ProgramTeaserFactory fills it from its
     * hideDescription setting.
     */
    fun isHiddenWhenEmpty(): Boolean = hideWhenEmpty

    /**
     * Null when the title is empty or whitespace only, so "  " counts as no content; any other
     * title is returned unchanged.
     */
    fun primaryContent(): String? = title.takeIf { it.isNotBlank() }

    /**
     * Null both when there is no subtitle and when it is blank.
     */
    fun secondaryContent(): String? = subtitle?.takeIf { it.isNotBlank() }
}
