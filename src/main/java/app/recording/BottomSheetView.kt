/*
 * Declares the screen operations that the bottom sheet presenter drives: showing or hiding the
 * channel logo, title, episode title and placeholder, and receiving the chosen program, episode or
 * channel action. RecordingBottomSheetFragment implements it and attaches itself to
 * BottomSheetPresenter.
 */
package app.recording

import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData

interface BottomSheetView {
    fun hideChannelLogo()
    fun showEpisodeTitle(episodeTitle: String)
    fun hideTitle()
    /**
     * The data comes before the action here, which is the reverse of the RecordingActionListener
     * order.
     */
    fun onProgramActionSelected(programBottomSheetData: ProgramBottomSheetData, bottomSheetActionItem: RecordingItemState.RecordingAction)
    fun onChannelActionSelected(channelId: Long, cid: String)
    fun onEpisodeActionSelected(episodeBottomSheetData: EpisodeBottomSheetData, bottomSheetActionItem: RecordingItemState.RecordingAction)
    fun hideEpisodeTitle()
    fun showTitle(title: String)
    fun showChannelLogo(channelLogoString: String)
    fun showPlaceholder()
    fun hidePlaceholder()
}
