/*
 * Keeps two independent pieces of state: viewState picks which option set the view shows, and mode
 * decides which listener callback onModeConfirmed fires. Edit and cancel clicks set mode directly,
 * and selection changes move it between REMOVE and CANCEL. The view and listener may be null, in
 * which case the state still changes but nothing is rendered or reported.
 */
package app.options

import injection.FilterAndSortViewState
import injection.SeldeMexUi

/**
 * Presenter for the filter and sort options, handles user interaction and view state.
 */
class FilterAndSortPresenter {

    enum class Mode {
        EDIT,
        CANCEL,
        REMOVE
    }

    private var view: FilterAndSortView? = null
    private var mode: Mode = Mode.EDIT
    private var viewState: FilterAndSortViewState = FilterAndSortViewState.NONE

    private var listener: SeldeMexUi.Listener? = null

    fun attachView(view: FilterAndSortView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    /**
     * For example, after 3 items are selected outside EDIT mode, confirming calls onRemoveClicked.
     */
    fun onModeConfirmed() {
        when (mode) {
            Mode.EDIT -> listener?.onEditClicked()
            Mode.REMOVE -> listener?.onRemoveClicked()
            Mode.CANCEL -> listener?.onCancelClicked()
        }
    }

    fun onSortClicked() {
        listener?.onSortClicked()
    }

    fun onEditClicked() {
        mode = Mode.EDIT
        view?.showEditMode()
    }

    fun onCancelClicked() {
        mode = Mode.CANCEL
        view?.showCancelMode()
    }

    private fun updateView() {
        when (viewState) {
            FilterAndSortViewState.NONE -> view?.hide()
            FilterAndSortViewState.EDIT -> view?.showEditOptions()
            FilterAndSortViewState.SORT -> view?.showSortOptions()
            FilterAndSortViewState.EDIT_AND_SORT -> view?.showEditAndSortOptions()
        }
    }

    fun setViewState(optionsViewState: FilterAndSortViewState) {
        viewState = optionsViewState
        updateView()
    }

    /**
     * Hides the view without clearing viewState, so refresh shows the same options again.
     */
    fun hideOptions() {
        view?.hide()
    }

    fun refresh() {
        updateView()
    }

    fun onSelectionChanged(selectedCount: Int) {
        // Selection counts are ignored in EDIT mode. From CANCEL or REMOVE, 2 selected items give
        // REMOVE with a count of 2, and 0 gives CANCEL.
        if (mode == Mode.EDIT) {
            return
        }
        if (selectedCount > 0) {
            mode = Mode.REMOVE
            view?.updateRemoveCount(selectedCount)
        } else {
            mode = Mode.CANCEL
            view?.showCancelMode()
        }
    }

    fun setListener(listener: SeldeMexUi.Listener?) {
        this.listener = listener
    }
}
