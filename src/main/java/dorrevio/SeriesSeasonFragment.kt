/*
 * Shows one season's episodes in a list and passes user actions and presenter results between a
 * season presenter and the parent series fragment. The parent fragment's component injects this
 * fragment, and a fresh presenter then takes the season number, scroll threshold and lock flag
 * from the arguments. onViewCreated sets up the adapter before attaching the view, and
 * onDestroyView detaches it. Scroll events, episode clicks, selection and sort changes go to the
 * presenter. The presenter calls back through the SeasonView methods, and most of those are
 * forwarded to the parent's Listener. Action-mode callbacks reach this fragment only between
 * onStart and onStop.
 */
package dorrevio

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.LayoutIds
import app.config.PluralIds
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.platform.AlertDialogProvider
import app.series.seasons.SeriesFragment
import app.ui.SnackBarProvider
import com.google.android.material.snackbar.Snackbar
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.series.EpisodeClickAction
import com.lanvonex.core.component.hub.series.EpisodeViewCallbacks
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.hub.series.SeriesEpisodesAdapter
import com.lanvonex.core.component.hub.series.season.SeasonView
import com.lanvonex.core.component.hub.series.season.SeriesSeasonPresenter
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import injection.CollectionCallbacks
import injection.CollectionState
import injection.FilterAndSortViewState
import injection.SelectAction
import injection.SelectedRecordingProvider
import injection.SeldeMexUi
import javax.inject.Inject
import javax.inject.Provider
import base.BaseFragment
import tracking.CollectionTrackingProvider
import filter.FilterAndSortOptionsDialog
import app.options.ActionModeCallback

class SeriesSeasonFragment :
    BaseFragment(),
    SeasonView,
    EpisodeViewCallbacks,
    CollectionTrackingProvider,
    CollectionCallbacks.Listener,
    ActionModeCallback.ActionModeListener {
    @Inject
    lateinit var seriesSeasonPresenterProvider: Provider<SeriesSeasonPresenter>
    /**
     * Filled in injectDependencies from a Provider, so each fragment gets its own presenter; stays null
     * until then, which is why calls use ?.
     */
    private var seasonPresenter: SeriesSeasonPresenter? = null

    /**
     * Passed on to the episodes adapter in onViewCreated so that its rows can get their own
     * presenters.
     */
    @Inject
    lateinit var liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>

    @Inject
    lateinit var recordingStatusLiveIconPresenterProvider: Provider<RecordingStatePresenter>

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    /**
     * Gives the filter-and-sort dialog opened by showFilter.
     */
    @Inject
    lateinit var filterAndSortOptionsDialogProvider: Provider<FilterAndSortOptionsDialog>

    /**
     * Created with the fragment, so it outlives a destroyed view; onViewCreated links it to each
     * new RecyclerView.
     */
    private val episodesAdapter = SeriesEpisodesAdapter()

    /**
     * Drives the action mode for selecting episodes; its listener is this fragment only while
     * started.
     */
    private val filterHelper = ActionModeCallback()

    private val recyclerView by bindFragmentView<RecyclerView>(ViewIds.recyclerView)

    /**
     * The parent fragment, set in onAttach and cleared in onDetach; calls use ?. so nothing is
     * sent while detached.
     */
    private var listener: Listener? = null

    override fun getLayoutResId(): Int = LayoutIds.fragmentSeriesSeason

    override fun getPresenter(): SeriesSeasonPresenter? = seasonPresenter

    companion object {
        private const val SEASON_NO = "SEASON_NO"
        private const val SCROLL_TO_NEXT_EPISODE = "scrollToNextEpisode"

        /**
         * Always puts both keys, because onCreate casts each value without a null check.
         */
        fun newInstance(
            seasonNo: Int,
            scrollToNextEpisode: Boolean
        ): SeriesSeasonFragment {
            return SeriesSeasonFragment().apply {
                arguments = Bundle().apply {
                    putInt(SEASON_NO, seasonNo)
                    putBoolean(SCROLL_TO_NEXT_EPISODE, scrollToNextEpisode)
                }
            }
        }
    }

    override fun onPresenterStarted() {
        // Runs after the presenter has started, so scroll deltas are forwarded only once it
        // exists.
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Sends only the vertical delta dy; the presenter compares it with the threshold set in
     * onCreate.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            presenter?.onScrolled(dy)
        }
    }

    /**
     * Returns the same SERIES_INFO event for every position in the list.
     */
    override fun getTrackingObject(position: Int) = Tracking.ActionEvents.SERIES_INFO

    override fun injectDependencies() {
        // Requires this fragment to be a child of SeriesFragment, because the cast throws
        // otherwise.
        val seriesFragment = parentFragment as SeriesFragment
        seriesFragment.seriesComponent.onFragmentCreated(this)
        seasonPresenter = seriesSeasonPresenterProvider.get()
        // Gives the new presenter the current visibility; later changes arrive through
        // setUserVisibleHint.
        presenter?.setActive(userVisibleHint)
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        // no-op: we don't inject from the fragmentComponent, the parent fragment injects directly
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = parentFragment as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            presenter?.setSeasonNumber(args[SEASON_NO] as Int)
            // If there is no context, density falls back to 0f and the threshold becomes 0 px;
            // with density 2.75, 1 * 2.75 = 2.75 truncates to 2 px.
            val scaledDensity = context?.resources?.displayMetrics?.density ?: 0f
            // one dp in pixels
            presenter?.setScrollThreshold((1 * scaledDensity).toInt())
            // The scroll-to-next-episode flag is handed to the presenter as its locked state.
            presenter?.setLocked(args[SCROLL_TO_NEXT_EPISODE] as Boolean)
        }
    }

    /**
     * Detaches the presenter first so that it stops pushing to a dead view, then cuts the
     * adapter's links to this view; onViewCreated restores both.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        presenter?.detachView()

        episodesAdapter.episodeClickListener = null
        recyclerView.adapter = null
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onStart() {
        super.onStart()

        // Paired with onStop, so action-mode events are handled only while the fragment is
        // started.
        filterHelper.setListener(this)
    }

    override fun onStop() {
        super.onStop()

        filterHelper.setListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = episodesAdapter

        episodesAdapter.apply {
            liveProgressTimeViewPresenterProvider = this@SeriesSeasonFragment.liveProgressTimeViewPresenterProvider
            recordingStatusLiveIconPresenterProvider = this@SeriesSeasonFragment.recordingStatusLiveIconPresenterProvider
            episodeClickListener = this@SeriesSeasonFragment
            collectionTrackingProvider = this@SeriesSeasonFragment
        }

        // Attached last, so anything the presenter shows right away reaches a configured adapter.
        presenter?.attachView(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        presenter?.setActive(isVisibleToUser)
    }

    /**
     * Shows live progress in the rows and tells the parent; onActionModeDestroyed reverses both.
     */
    override fun onActionModeStarted() {
        // The action mode turns selection mode on; onActionModeDestroyed turns it off again.
        episodesAdapter.showLiveProgress = true

        listener?.onLoadingStarted()
    }

    override fun refreshView() {
        episodesAdapter.notifyDataSetChanged()
    }

    override fun showAccessDenied() {
        listener?.onAccessDenied()
    }

    override fun showEpisodes(episodes: List<EpisodeViewState>) {
        episodesAdapter.submitList(episodes)
    }

    override fun showEmptyState() {
        listener?.onEmptyState()
    }

    /**
     * The adapter reads selected ids from the provider, and the parent gets the current selected
     * count.
     */
    override fun setSelectionHandler(selectedRecordingProvider: SelectedRecordingProvider) {
        episodesAdapter.recordedIds = selectedRecordingProvider
        listener?.onRecordingSelected(selectedRecordingProvider.getSelectedCount())
    }

    override fun onEpisodeStateUpdated(
        episodeViewState: EpisodeViewState,
        recordingViewState: RecordingItemState
    ) {
        listener?.onEpisodeStateUpdated(episodeViewState, recordingViewState)
    }

    override fun onEpisodeAction(episodeAction: EpisodeClickAction, trackingObject: Tracking.TrackingObject) {
        listener?.onEpisodeAction(episodeAction, trackingObject)
    }

    override fun showRemovedRecordings(count: Int) {
        // The count picks the plural form and fills the number in the text; for example, 1 uses
        // the singular form.
        snackBarProvider.showMessageTextWithDuration(
            requireView(),
            resources.getQuantityString(
                PluralIds.deletedRecordings,
                count,
                count
            ),
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Scrolls, then asks the parent for more items when the position is one of the last two; with
     * 10 items, positions 8 and 9 trigger onLoadMore, and lists of 2 or fewer items never do.
     */
    override fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
        val itemCount = episodesAdapter.itemCount
        if (itemCount > 2 && position >= itemCount - 2) {
            listener?.onLoadMore()
        }
    }

    /**
     * Removal goes ahead only from the dialog's callback, which ignores its two arguments.
     */
    override fun confirmRemoval(itemIds: Int) {
        alertDialogProvider.showRemoveRecordingsDialog(itemIds) { _, _ ->
            presenter?.onRemoveRecordingsClicked()
        }
    }

    /**
     * Clears the presenter's selection, turns off live progress and tells the parent the season's
     * selection is cleared.
     */
    override fun onActionModeDestroyed() {
        presenter?.clearSelection()

        episodesAdapter.showLiveProgress = false

        listener?.onSeasonCleared()
    }

    override fun updateSelectAction(toggleState: SelectAction) {
        filterHelper.setToggleState(toggleState)
    }

    /**
     * Returns null, unlike the positional overload above, which always returns SERIES_INFO.
     */
    override fun getTrackingObject(): Tracking.TrackingObject? = null

    override fun setSelectionListener(list: SeldeMexUi.FilterSelection) {
        listener?.onFilterSelected(list)
    }

    override fun onFilterSelected(filterParam: String, filterValue: String, enabled: Boolean) {
        // no-op
    }

    /**
     * The dialog reports back to this fragment, whose onSortChanged forwards the new sort to the
     * presenter.
     */
    override fun showFilter(hubOptions: CollectionState) {
        val dialog = filterAndSortOptionsDialogProvider.get().apply {
            setListener(this@SeriesSeasonFragment)
            setOptions(hubOptions)
        }
        dialog.show(childFragmentManager, null)
    }

    override fun setFilterAndSortState(optionsViewState: FilterAndSortViewState) {
        listener?.onOptionsUpdated(optionsViewState)
    }

    override fun onSortChanged(sort: String) {
        presenter?.onSortChanged(sort)
    }

    /**
     * Waits for the next layout pass so that the jump to the top happens after the re-sorted list
     * is laid out; the listener removes itself first, so it runs once.
     */
    override fun notifySortChanged() {
        recyclerView.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        recyclerView.scrollToPosition(0)
                    }
                }
            )
        }
    }

    override fun onEpisodeSelected(episodeViewState: EpisodeViewState) {
        presenter?.onEpisodeSelected(episodeViewState)
    }

    override fun onSelectAll() {
        presenter?.selectAll()
    }

    override fun onDeselectAll() {
        presenter?.deselectAll()
    }

    /**
     * Requires the host context to be an AppCompatActivity, because the cast throws otherwise.
     */
    override fun showFilterHelper() {
        filterHelper.startActionMode(context as AppCompatActivity)
    }

    override fun exitEditMode() {
        filterHelper.finishActionMode()
    }

    /**
     * Implemented by the parent fragment, which onAttach casts to this type; the presenter's
     * results and the selection and loading events reach it here.
     */
    interface Listener : EpisodeViewCallbacks {
        fun onSeasonCleared()
        fun onLoadingStarted()
        fun onFilterSelected(filterSelection: SeldeMexUi.FilterSelection)
        fun onRecordingSelected(count: Int)
        fun onOptionsUpdated(optionsViewState: FilterAndSortViewState)
        fun onLoadMore()
        fun onAccessDenied()
        fun onEmptyState()
    }
}
