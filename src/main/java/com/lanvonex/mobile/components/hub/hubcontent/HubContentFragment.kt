/*
 * Shows one hub collection as a paged grid or list of teasers. It passes user actions between that
 * list, a filter-and-sort bar and a SeldeMex presenter. newInstance packs the HubContent and
 * layout type into the arguments, and onCreate builds the presenter from them. onViewCreated sets
 * up the adapter, the layout and the action-mode controller, then attaches the presenter, which
 * sends titles, teaser lists, page sizes and option state back through the SeldeMexView methods.
 * Clicks, filter and sort choices and selection edits go to the presenter, events for the host go
 * to the parent fragment through Listener, and onDestroyView disposes the presenter and detaches
 * the adapter and scroll listener.
 */
package com.lanvonex.mobile.components.hub.hubcontent

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.teaser.action.CollectionAction
import app.teaser.action.TeaserActionListener
import com.google.android.material.snackbar.Snackbar
import com.lanvonex.android.common_ui.GridAutofitLayoutManager
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenter
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexPresenterFactory
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexView
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.CollectionLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.RecordingStatePresenter
import com.lanvonex.mobile.components.hub.EndlessScrollListener as PaginationScrollListener
import com.lanvonex.mobile.components.hub.options.EditFilterAndSortView
import com.lanvonex.mobile.models.DrawerItem
import app.di.hub.ComponentInjector
import app.options.ActionModeCallback as FilterAndSortController
import filter.FilterAndSortOptionsDialog
import injection.CollectionState
import injection.CollectionCallbacks as EditFilterAndSortContract
import injection.FilterAndSortViewState
import injection.SelectAction
import injection.SelectedRecordingProvider
import injection.SeldeMexUi
import interaction.InteractionTrackingDataFactory
import javax.inject.Inject
import javax.inject.Provider
import app.media.ImageUrlBuilder
import app.media.ProgramDateFormatter
import app.navigation2.DrawerBaseFragment
import app.platform.AlertDialogProvider
import app.config.DimenIds
import app.config.LayoutIds
import app.config.StringIds
import app.config.ViewIds
import app.ui.SnackBarProvider
import teaser.EditorialPageTeaser
import teaser.ProgramTeaser
import teaser.Teaser2
import hub.teaser.BasicTeaserListAdapter
import hub.teaser.FullTeaserListAdapter
import hub.teaser.TeaserListAdapter
import tracking.CollectionTrackingProvider
import hub.ui.LayoutType
import hub.ui.SpacingItemDecoration
import kotlin.math.abs

/**
 * Acts as the presenter's view, the adapters' action and item-state target, the filter bar's
 * listener and the action-mode listener, so most callbacks end up here and are forwarded either to
 * seldeMexPresenter or to the parent Listener.
 */
class HubContentFragment :
    DrawerBaseFragment(),
    SeldeMexView,
    TeaserActionListener,
    EditFilterAndSortContract.Listener,
    CollectionTrackingProvider,
    SeldeMexUi.Listener,
    FilterAndSortController.ActionModeListener {
    @Inject
    lateinit var seldeMexPresenterFactory: SeldeMexPresenterFactory

    @Inject
    lateinit var liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimePresenter>

    @Inject
    lateinit var recordingStatusLiveIconPresenterProvider: Provider<RecordingStatePresenter>

    @Inject
    lateinit var zapiImageUrlFactory: ImageUrlBuilder

    @Inject
    lateinit var filterAndSortOptionsDialogProvider: Provider<FilterAndSortOptionsDialog>

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    lateinit var dateFormatHelper: ProgramDateFormatter

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    /**
     * Built in onCreate from the HubContent in the arguments; every presenter call below assumes
     * onCreate found those arguments.
     */
    private lateinit var seldeMexPresenter: SeldeMexPresenter

    /**
     * Kept so that onConfigurationChanged and ScrollToTopOnLayoutListener can reach whichever
     * manager applyViewType installed last.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Non-null only while the GRID layout is active, so switching layouts can remove exactly the
     * decoration that was added.
     */
    private var itemDecoration: SpacingItemDecoration? = null

    /**
     * Lazy because resources need an attached context; both sizes are first read in applyViewType,
     * after attachment.
     */
    private val columnWidth by lazy { resources.getDimensionPixelSize(DimenIds.columnWidth) }

    private val itemSpacing by lazy { resources.getDimensionPixelSize(DimenIds.itemSpacing) }

    /**
     * Replaced on every showSize call, so at most one pagination listener built here is on the
     * RecyclerView at a time.
     */
    private var paginationScrollListener: PaginationScrollListener? = null

    /**
     * Set in onAttach from the parent fragment and cleared in onDetach, so callbacks made while
     * detached are dropped through the safe calls.
     */
    private var listener: Listener? = null

    private var adapter: TeaserListAdapter? = null
    /**
     * Last orientation seen, so onConfigurationChanged reacts only when the orientation really
     * changes.
     */
    private var orientation: Int = 0

    private var hubContent: HubContent? = null
    private val editFilterAndSortView by bindFragmentView<EditFilterAndSortView>(ViewIds.editFilterAndSortView)
    private val recyclerView by bindFragmentView<RecyclerView>(ViewIds.recyclerView)
    private val titleView by bindFragmentView<TextView>(ViewIds.countText)

    /**
     * Stays GRID when the fragment has no arguments; otherwise onCreate overwrites it with the
     * stored value.
     */
    private var viewType: LayoutType = LayoutType.GRID

    override fun getLayoutResId() = LayoutIds.fragmentHubContent

    /**
     * One controller per fragment instance; it gets this fragment as its listener in
     * onViewCreated, and the listener is set to null in onDestroyView.
     */
    private val filterAndSortController = FilterAndSortController()

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectHubContentView(this)
    }

    /**
     * Contract the parent fragment must implement: onAttach casts parentFragment to it, and that
     * cast throws if the parent is missing or of another type.
     */
    interface Listener :
        TeaserActionListener,
        SeldeMexView.SeldeMexViewCallbacks {

        fun getInteractionTrackingObject(
            hubContentId: String,
            interactionTrackingData: InteractionTrackingData,
        ): Tracking.TrackingObject?
    }

    /**
     * One density-independent pixel in device pixels, truncated; at density 2.75 it is 2, so in
     * handleScroll a dy of 1 or -1 is ignored.
     */
    private val scrollThreshold by lazy {
        (1 * resources.displayMetrics.density).toInt()
    }

    /**
     * Returns at once when the fragment has no context, so the requireContext calls below cannot
     * throw; for a value other than GRID or LIST the layout manager and adapter stay as they are.
     */
    fun applyViewType(viewModeType: LayoutType) {
        context ?: return

        orientation = resources.configuration.orientation
        when (viewModeType) {
            LayoutType.GRID -> {
                layoutManager =
                    GridAutofitLayoutManager(
                        context = requireContext(),
                        columnWidth = columnWidth + itemSpacing,
                        orientation = orientation,
                    )
                // Any previous decoration is removed before a new one is added, so repeated GRID
                // calls keep a single spacing.
                itemDecoration?.let { recyclerView.removeItemDecoration(it) }
                itemDecoration = SpacingItemDecoration(itemSpacing).also { recyclerView.addItemDecoration(it) }
                // The new adapter is built from the old adapter's current list, so teasers already
                // shown survive the layout switch without a reload.
                adapter = createGridAdapter(adapter?.currentList ?: emptyList())
            }
            LayoutType.LIST -> {
                layoutManager = LinearLayoutManager(requireContext())
                itemDecoration?.let { recyclerView.removeItemDecoration(it) }
                itemDecoration = null
                adapter = createListAdapter(adapter?.currentList ?: emptyList())
            }
            else -> {
            }
        }
        // Installed after the adapter swap; notifyDataSetChanged then rebinds every row for the
        // new layout.
        recyclerView.layoutManager = layoutManager
        adapter?.notifyDataSetChanged()
    }

    override fun updateTitleCount(
        visibility: Int,
        count: Int,
    ) {
        // Only the count is shown here; the title itself goes to the parent through showTitle.
        titleView.text = count.toString()
        titleView.visibility = visibility
    }

    override fun showTitle(
        title: String,
        count: Int,
    ) {
        // The count argument is not used; only the title reaches the parent.
        listener?.showTitle(title)
    }

    /**
     * Scrolling waits for the next global layout so it happens after a newly submitted list has
     * been laid out, not before.
     */
    override fun scrollToTopOnLayout() {
        recyclerView
            .viewTreeObserver
            .apply {
                addOnGlobalLayoutListener(
                    ScrollToTopOnLayoutListener(
                        observer = this,
                        fragment = this@HubContentFragment,
                    ),
                )
            }
    }

    class ScrollToTopOnLayoutListener(
        private val observer: ViewTreeObserver,
        private val fragment: HubContentFragment,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removes itself first, so the jump to the top happens on one layout pass only and
            // later scrolling by the user is left alone.
            observer.removeOnGlobalLayoutListener(this)
            fragment.layoutManager?.scrollToPosition(0)
        }
    }

    override fun getTrackingObject(): Tracking.TrackingObject? {
        return null
    }

    /**
     * Runs when action mode closes for any reason: it clears the presenter's selection, turns off
     * row highlighting and switches the bar back to the filter tab.
     */
    override fun onActionModeDestroyed() {
        seldeMexPresenter.clearSelection()
        adapter?.isHighlightEnabled = false
        listener?.onClose()
        editFilterAndSortView.selectFilterTab()
    }

    override fun getTrackingObject(position: Int): Tracking.TrackingObject {
        // Built from the collection id, the clicked position and the adapter's current list, or an
        // empty list when there is no adapter.
        val interactionTrackingData =
            InteractionTrackingDataFactory.create(
                seldeMexPresenter.collectionId,
                position,
                adapter?.currentList ?: emptyList(),
            )
        // Falls back to Tracking.EMPTY when there is no parent listener or the parent returns
        // null, so callers always get a non-null object.
        return listener
            ?.getInteractionTrackingObject(
                seldeMexPresenter.collectionId,
                interactionTrackingData,
            ) ?: Tracking.EMPTY
    }

    override fun onProgramTeaserClicked(programTeaser: ProgramTeaser) {
        // Program teaser clicks toggle selection in the presenter instead of going to the parent;
        // editorial teasers below are passed to the parent unchanged.
        seldeMexPresenter.toggleTeaser(programTeaser)
    }

    override fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        listener?.onEditorialPageTeaserClicked(editorialPageTeaser)
    }

    override fun onProgramRecordingStateClicked(
        programTeaser: ProgramTeaser,
        recordingViewState: RecordingItemState,
    ) {
        listener?.onProgramRecordingStateClicked(programTeaser, recordingViewState)
    }

    override fun onCollectionActionTriggered(
        teaserAction: CollectionAction,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        listener?.onCollectionActionTriggered(teaserAction, trackingReferenceLabel)
    }

    override fun onDeselectAll() {
        seldeMexPresenter.deselectAll()
    }

    override fun showEmptyState() {
        listener?.setView(this)
    }

    override fun showFilterAndSortOptions() {
        // Requires the host activity to be an AppCompatActivity; the cast throws otherwise.
        filterAndSortController.startActionMode(context as AppCompatActivity)
    }

    override fun onFilterCancelled() {
        filterAndSortController.finishActionMode()
    }

    override fun showHubOptions(hubOptions: CollectionState) {
        // Each call gets a fresh dialog from the provider, makes this fragment its listener and
        // shows it on the parent fragment manager without a tag.
        filterAndSortOptionsDialogProvider
            .get()
            .apply {
                setListener(this@HubContentFragment)
                setOptions(hubOptions)
                show(
                    this@HubContentFragment.parentFragmentManager,
                    null,
                )
            }
    }

    override fun updateOptionsState(optionsViewState: FilterAndSortViewState) {
        editFilterAndSortView.showViewState(optionsViewState)
    }

    override fun onToggleStateChanged(toggleState: SelectAction) {
        filterAndSortController.setToggleState(toggleState)
    }

    override fun onRecordingSelected(selectedRecordingProvider: SelectedRecordingProvider) {
        // The adapter reads selection state from this provider, and the bar shows the provider's
        // selected count.
        adapter?.watchlist = selectedRecordingProvider
        editFilterAndSortView.setSelectedCount(selectedRecordingProvider.getSelectedCount())
    }

    override fun showSize(size: Int) {
        // The old listener is removed before the new one is added, so the old size and callback
        // never trigger page loads again.
        paginationScrollListener?.let {
            recyclerView.removeOnScrollListener(it)
        }
        paginationScrollListener =
            PaginationScrollListener(
                4,
                size,
            ) {
                // Whatever value the scroll listener reports is passed on unchanged to the
                // presenter's loadPageAt.
                seldeMexPresenter.loadPageAt(it)
            }
        paginationScrollListener?.let {
            recyclerView.addOnScrollListener(it)
        }
    }

    override fun onFilterSelected(
        filterParam: String,
        filterValue: String,
        isChecked: Boolean,
    ) {
        seldeMexPresenter.onFilterChanged(filterParam, filterValue, isChecked)
    }

    /**
     * The dialog and button arguments are ignored; any call to this callback confirms the removal.
     */
    private fun onAlertButtonClicked(
        dialog: DialogInterface,
        which: Int,
    ) {
        seldeMexPresenter.confirmRemoval()
    }

    fun clear() {
        seldeMexPresenter.stopEditing()
    }

    /**
     * Looks the RecyclerView up through view, so onDestroyView skips these steps when the fragment
     * has no view.
     */
    private fun getRecyclerViewOrNull(): RecyclerView? =
        view?.findViewById(ViewIds.recyclerView)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as Listener
    }

    override fun showError(subNavigationId: String) {
        listener?.showError(subNavigationId)
    }

    private val trackingViewType = CollectionLayout.GRID

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only a GridAutofitLayoutManager is told about the new orientation; in LIST mode just the
        // stored value changes.
        if (newOrientation != orientation) {
            orientation = newOrientation
            (layoutManager as? GridAutofitLayoutManager)?.updateOrientation(newOrientation)
        }
    }

    override fun onSelectAll() {
        seldeMexPresenter.selectAll()
    }

    override fun showAlertDialog(messageResId: Int) {
        // Passes onAlertButtonClicked as the click callback, so confirming the dialog leads to
        // confirmRemoval on the presenter.
        alertDialogProvider.showConfirmDialog(
            messageResId,
            null,
            ::onAlertButtonClicked,
        )
    }

    override fun showRecordingCountSnackBar(count: Int) {
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so a count of 1 picks the singular text.
        val message =
            resources.getQuantityString(
                StringIds.recordingsCount,
                count,
                count,
            )
        snackBarProvider.showMessageTextWithDuration(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    override fun onEditClicked() {
        seldeMexPresenter.startEditing()
    }

    override fun addToolbarScrollListener() {
        // The same listener instance is used here and in onDestroyView, which is what lets the
        // removal there find it.
        recyclerView.addOnScrollListener(toolbarScrollListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            viewType = LayoutType.fromValue(bundle.getInt(KEY_HUB_CONTENT_VIEW_TYPE))

            // Requires arguments built by newInstance: the cast fails if the parcelable is missing
            // or of another type, and seldeMexPresenter stays uninitialised when arguments
            // is null, so any later presenter call would throw.
            val hubContent = bundle.get(KEY_HUB_CONTENT_VIEW_STATE) as HubContent

            // Stored on the fragment as well; only its collectionId and collectionType are passed
            // to the presenter factory.
            this.hubContent = hubContent
            seldeMexPresenter =
                seldeMexPresenterFactory.createPresenter(
                    collectionId = hubContent.collectionId,
                    collectionType = hubContent.collectionType,
                    handleLiveStreamHeader = false,
                )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The presenter is disposed before the adapter is detached; the adapter's itemState is set
        // to null so it no longer points back at this fragment.
        seldeMexPresenter.dispose()
        filterAndSortController.setListener(null)
        adapter?.itemState = null
        getRecyclerViewOrNull()?.apply {
            // Detaching the adapter from the RecyclerView keeps it from holding on to views after
            // the view is destroyed.
            adapter = null
            removeOnScrollListener(toolbarScrollListener)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        editFilterAndSortView.setOnEditFilterAndSortListener(this)

        // An empty adapter exists before applyViewType runs, which then swaps in a fresh one of
        // the chosen type using that adapter's empty list.
        setupAdapter()
        applyViewType(viewType)
        applyActionBarHeight()
        filterAndSortController.setListener(this)
        // Attached last, so list, title and option updates the presenter sends find the adapter,
        // layout and bar already set up instead of being dropped.
        seldeMexPresenter.attachView(this)
    }

    private fun setupAdapter() {
        adapter =
            when (viewType) {
                LayoutType.GRID -> createGridAdapter(emptyList())
                else -> createListAdapter(emptyList())
            }
    }

    /**
     * Sets the filter and sort view height to the action bar height plus an extra offset.
     */
    private fun applyActionBarHeight() {
        val tv = TypedValue()
        // When the theme does not resolve actionBarSize, the layout height is left as it is.
        if (context?.theme?.resolveAttribute(android.R.attr.actionBarSize, tv, true) == true) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            val params = editFilterAndSortView.layoutParams
            // For example, a 56 dp action bar at density 3 gives 168 px, and the offset dimension
            // is added on top of that.
            params.height = actionBarHeight + resources.getDimensionPixelSize(DimenIds.editFilterAndSortOffset)
            editFilterAndSortView.layoutParams = params
        }
    }

    /**
     * Building the adapter also installs it on the RecyclerView and submits the list, so callers
     * only need to store the result.
     */
    private fun createGridAdapter(list: List<Teaser2>): TeaserListAdapter =
        FullTeaserListAdapter(this).apply {
            itemState = this@HubContentFragment
            this.liveProgressTimeViewPresenterProvider = this@HubContentFragment.liveProgressTimeViewPresenterProvider
            this.recordingStatusLiveIconPresenterProvider = this@HubContentFragment.recordingStatusLiveIconPresenterProvider
            sizeMode = dateFormatHelper
            eventListener = zapiImageUrlFactory
            recyclerView.adapter = this
            submitList(list)
        }

    /**
     * Same wiring as the grid adapter, but with the basic teaser layout used in LIST mode.
     */
    private fun createListAdapter(list: List<Teaser2>): TeaserListAdapter =
        BasicTeaserListAdapter(this).apply {
            itemState = this@HubContentFragment
            this.liveProgressTimeViewPresenterProvider = this@HubContentFragment.liveProgressTimeViewPresenterProvider
            this.recordingStatusLiveIconPresenterProvider = this@HubContentFragment.recordingStatusLiveIconPresenterProvider
            sizeMode = dateFormatHelper
            eventListener = zapiImageUrlFactory
            recyclerView.adapter = this
            submitList(list)
        }

    override fun onSortClicked() {
        seldeMexPresenter.openFilters()
    }

    override fun onCancelClicked() {
        seldeMexPresenter.stopEditing()
    }

    override fun onRemoveClicked() {
        seldeMexPresenter.deleteSelection()
    }

    /**
     * Turns on row highlighting for selection and switches the bar to the sort tab;
     * onActionModeDestroyed undoes both.
     */
    override fun onActionModeStarted() {
        adapter?.isHighlightEnabled = true
        listener?.onRetry()
        editFilterAndSortView.selectSortTab()
    }

    override fun onSortChanged(sort: String) {
        seldeMexPresenter.onSortChanged(sort)
    }

    override fun showTeaserList(teasers: List<Teaser2>) {
        // Dropped when no adapter exists yet, which onViewCreated avoids by creating one before
        // attaching the presenter.
        adapter?.submitList(teasers)
    }

    override fun getDrawerItem(): DrawerItem = DrawerItem.NONE

    override fun getTitleResId() = -1

    /**
     * Callback on scrolling
     */
    fun handleScroll(dy: Int) {
        // Movements smaller than scrollThreshold are ignored; for example, with a threshold of 2,
        // a dy of 3 applies the filters and a dy of -5 resets them.
        if (abs(dy) >= scrollThreshold) {
            if (dy > 0) {
                // We're scrolling down
                editFilterAndSortView.applyFilters()
            } else {
                editFilterAndSortView.resetFilters()
            }
        }
    }

    /**
     * A single field instance, so addToolbarScrollListener and onDestroyView add and remove the
     * same object; only onScrolled does anything.
     */
    private val toolbarScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                handleScroll(dy)
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
            }
        }

    companion object {
        private const val KEY_HUB_CONTENT_VIEW_STATE = "HUB_CONTENT_VIEW_STATE"
        private const val KEY_HUB_CONTENT_VIEW_TYPE = "HUB_CONTENT_VIEW_TYPE"

        /**
         * The fragment must be created here, because onCreate reads both keys and casts the
         * parcelable back to HubContent.
         */
        fun newInstance(
            hubContent: HubContent,
            hubContentViewType: LayoutType,
        ): HubContentFragment =
            HubContentFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(KEY_HUB_CONTENT_VIEW_STATE, hubContent)
                        // Stores the layout type's int value, which onCreate turns back into a
                        // LayoutType with fromValue.
                        putInt(KEY_HUB_CONTENT_VIEW_TYPE, hubContentViewType.value)
                    }
            }
    }
}
