/*
 * Receives the action that the user chose in RecordingBottomSheetFragment. The program and episode
 * callbacks default to empty bodies, so an implementer has to supply only onChannelActionSelected.
 */
package app.recording

import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData

interface RecordingActionListener {

    /**
     * The action comes first here, so the fragment swaps the arguments when it forwards them.
     */
    fun onProgramActionSelected(bottomSheetActionItem: RecordingItemState.RecordingAction, programBottomSheetData: ProgramBottomSheetData) {}
    fun onEpisodeActionSelected(bottomSheetActionItem: RecordingItemState.RecordingAction, episodeBottomSheetData: EpisodeBottomSheetData) {}
    fun onChannelActionSelected(channelId: Long, cid: String)
}
