/*
 * Relays bottom-sheet input and content to one attached BottomSheetView. attachView and detachView
 * set the view reference that every other method writes through with a safe call, so updates made
 * while no view is attached are dropped and not replayed later. The action and teaser methods
 * branch on the concrete BottomSheetData subtype they are given.
 */
package bottomsheet

import com.lanvonex.core.component.recording.RecordingItemState.RecordingAction
import com.lanvonex.core.model.BottomSheetData
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData
import app.recording.BottomSheetView

/**
 * Presenter for [BottomSheetView].
 */
class BottomSheetPresenter {
    private var view: BottomSheetView? = null
    private var data: BottomSheetData? = null
    private var actionItems = emptyList<RecordingAction>()

    fun attachView(view: BottomSheetView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /**
     * Forwards the selected [bottomSheetActionItem] to the view depending on [data] type
     */
    fun onBottomSheetAction(data: BottomSheetData?, bottomSheetActionItem: RecordingAction) {
        // Uses the data argument, not the stored field; null returns early, and any subtype other
        // than program or episode falls through without a view call.
        when (data) {
            null -> return
            is ProgramBottomSheetData -> {
                view?.onProgramActionSelected(data, bottomSheetActionItem)
            }
            is EpisodeBottomSheetData -> {
                view?.onEpisodeActionSelected(data, bottomSheetActionItem)
            }
        }

    }

    /**
     * Forwards program and channel to the view depending on [data] type
     */
    fun showTeaser(data: BottomSheetData?) {
        // Both branches send a program id and cid, read from different wrappers: the program
        // teaser or the episode view state. Null sends nothing.
        when (data) {
            is ProgramBottomSheetData -> {
                val programTeaser = data.programTeaser

                view?.onChannelActionSelected(programTeaser.programId, programTeaser.cid)
            }
            is EpisodeBottomSheetData -> {
                val episodeViewState = data.episodeViewState

                view?.onChannelActionSelected(episodeViewState.programId, episodeViewState.cid)
            }
        }
    }

    fun setActionItems(value: List<RecordingAction>) {
        actionItems = value

        if (value.isEmpty()) {
            view?.hidePlaceholder()
        } else {
            view?.showPlaceholder()
        }
    }

    fun setData(data: BottomSheetData?) {
        this.data = data

        // Null data leaves whatever the view currently shows untouched, although the field is
        // still set to null.
        data?.let {
            val channelLogo = it.channelLogo
            if (channelLogo != null) {
                view?.showChannelLogo(channelLogo)
            } else {
                view?.hideChannelLogo()
            }

            // Blank titles count as absent: a title of "  " calls hideTitle, while "News" calls
            // showTitle.
            val title = it.title?.takeUnless { it.isBlank() }
            if (title != null) {
                view?.showTitle(title)
            } else {
                view?.hideTitle()
            }

            // Only null hides the episode title; unlike the title, an empty string is still passed
            // to showEpisodeTitle.
            val episodeTitle = it.episodeTitle
            if (episodeTitle != null) {
                view?.showEpisodeTitle(episodeTitle)
            } else {
                view?.hideEpisodeTitle()
            }
        }
    }
}
