/*
 * Shows search results in an expandable list and acts as the presenter's view, attached in onStart
 * and detached in onStop. Presenter calls either refresh the adapter or hand the chosen item to
 * the host context's callbacks. At start, a query comes from the "query_string" or "tv_series_id"
 * argument. After that, text typed in the search field is debounced for one second on a
 * main-thread handler, and pausing cancels any pending search.
 */
package search.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import alert.AlertCallbacks
import app.binding.ExpandableListBinding
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds
import app.config.ExternalLinkTenantConfig as Variant
import app.di.hub.ComponentInjector
import app.platform.AlertDialogProvider as DialogHelper
import app.navigation2.DrawerBaseFragment
import app.platform.AlertDialogProvider
import app.platform.ChannelClickTracker
import app.recording.RecordingActionListener
import program.ProgramActionListener
import vodmovie.VodMovieActionListener
import vodseries.VodSeriesActionListener
import com.lanvonex.android.coremodule.util.viewBinding
import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.search.SearchPresenter
import com.lanvonex.core.search.SearchResult
import com.lanvonex.core.search.SearchView
import com.lanvonex.core.tracking.Tracking
import androidx.core.widget.doAfterTextChanged
import javax.inject.Inject
import ui.externalapp.ExternalAppDialogFragment

class SearchResultsFragment : DrawerBaseFragment(), SearchView {
    private val binding by viewBinding(ExpandableListBinding::bind)
    /**
     * This is null until onViewCreated inflates it; hideContent adds it to the list and
     * showLoading removes it.
     */
    private var headerView: View? = null
    /**
     * Holds at most one pending debounced search, because every search path and onPause clear it
     * first.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var searchPresenter: SearchPresenter
    @Inject
    lateinit var clickTracker: ChannelClickTracker
    @Inject
    lateinit var variant: Variant
    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider
    @Inject
    lateinit var searchResultsListAdapter: SearchResultsAdapter
    @Inject
    lateinit var dialogHelper: DialogHelper

    /**
     * This is set in onAttach only when the host context implements SearchResultsCallbacks,
     * otherwise null, and cleared in onDetach. Every use is null-safe, so results are dropped when
     * no host listens.
     */
    private var callbacks: SearchResultsCallbacks? = null

    interface SearchResultsCallbacks :
        AlertCallbacks,
        RecordingActionListener,
        ProgramActionListener,
        VodMovieActionListener,
        VodSeriesActionListener {

        /**
         * Receives a channel id when the presenter reports a channel result.
         */
        fun onCidClicked(cid: String, trackingObject: Tracking.TrackingObject)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        callbacks = context as? SearchResultsCallbacks
    }

    override fun onDetach() {
        super.onDetach()

        callbacks = null
    }

    override fun showError() {
        // intentionally left empty
    }

    override fun showLoading() {
        binding.listView.removeHeaderView(headerView)
    }

    override fun hideContent() {
        binding.listView.addHeaderView(headerView)
    }

    /**
     * An empty query clears the list by giving the adapter the empty result.
     */
    override fun showEmptyQuery() {
        searchResultsListAdapter.setSearchResults(SearchResult.empty)
    }

    override fun showRecording(recordingInfo: RecordingInfo) {
        // Like programs, a recording opens details for its program id and channel.
        callbacks?.openProgramDetails(recordingInfo.programId, recordingInfo.cid, Tracking.Screen.SEARCH)
    }

    override fun showVodMovie(vodMovie: VodMovie) {
        callbacks?.onMovieInfoClicked(vodMovie, Tracking.Screen.SEARCH)
    }

    override fun showVodSeries(vodSeries: VodSeries) {
        callbacks?.onVodSeriesDetails(vodSeries, null, null, Tracking.Screen.SEARCH)
    }

    override fun showProgram(programInfo: ProgramInfo) {
        callbacks?.openProgramDetails(
            programInfo.programId,
            programInfo.cid,
            Tracking.Screen.SEARCH
        )
    }

    override fun showChannel(cid: String) {
        callbacks?.onCidClicked(cid, Tracking.Screen.SEARCH)
    }

    override fun showTopic(deepLink: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
    }

    override fun showTagSuggestion(channelTitle: String, tag: String) {
        // The channel title and tag are not used: the alert shows the configured variant
        // description, and its dismissal is passed on to the host.
        alertDialogProvider.showAlert(variant.description, ::onAlertDismissed)
    }

    private fun onAlertDismissed() {
        callbacks?.onAlertDismissed()
    }

    override fun showResults(results: SearchResult) {
        searchResultsListAdapter.setSearchResults(results)
        // The empty view is set only for an empty result.
        if (results.isEmpty) {
            binding.listView.setEmptyView(binding.emptyText)
        }
    }

    override fun showExternalItem(externalAppDialogData: ExternalAppData) {
        // The dialog is shown with no tag.
        ExternalAppDialogFragment.newInstance(externalAppDialogData)
            .show(parentFragmentManager, null /* tag */)
    }

    override fun getLayoutResId() = LayoutIds.fragment_search_results

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectSearchResultsView(this)
    }

    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.SEARCH

    override fun getDrawerItem(): Nothing? = null

    override fun getTitleResId() = PlayerMessages.SEARCH_TITLE_RESOURCE

    override fun isDrawerHeaderHidden() = true

    override fun onStart() {
        super.onStart()
        // Attaching first lets the result of the search started below reach this view.
        searchPresenter.attachView(this)

        // A query_string argument wins over tv_series_id. A series id loads that series and leaves
        // onStart without a text search, and with no arguments or neither key nothing is searched.
        // For example, arguments {query_string="news"} lead to searchNow("news").
        val searchQueryString = arguments?.run {
            when {
                // The !! throws if the key is present but holds null.
                containsKey("query_string") -> getString("query_string")!!
                containsKey("tv_series_id") -> {
                    searchBySeriesId(getString("tv_series_id")!!)
                    return
                }
                else -> return
            }
        } ?: return

        searchNow(searchQueryString)
    }

    override fun onStop() {
        // Pairs with attachView in onStart, so a stopped fragment receives no presenter calls.
        searchPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing false for attachToRoot leaves the header out of the list until hideContent adds
        // it.
        headerView =
            layoutInflater.inflate(LayoutIds.search_results_list_item, binding.listView, false)
                as LinearLayout

        binding.listView.apply {
            setAdapter(searchResultsListAdapter)
            // Passing null removes the default expand/collapse indicator.
            setGroupIndicator(null)
            setOnChildClickListener(this@SearchResultsFragment::handleChildClick)
        }

        // The search field: what the user types is searched once it rests (searchDelayed).
        view.findViewById<EditText>(ViewIds.searchField)?.apply {
            // The text is restored before the listener is added, so restoring it does not start a
            // search.
            setText(arguments?.getString("query_string"))
            doAfterTextChanged {
                // Each edit is written back to the arguments, so a later onStart and this restore
                // see the latest text.
                arguments?.putString("query_string", it.toString())
                searchDelayed(it.toString())
            }
        }

        searchPresenter.trackScreenView()
    }

    override fun onPause() {
        // Drops any pending debounced search, so none fires after the fragment is paused.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun handleChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ) = onChildClick(groupPosition, childPosition)

    /**
     * Hands the adapter's child at that position to the presenter and returns true to mark the
     * click handled.
     */
    private fun onChildClick(groupPosition: Int, childPosition: Int): Boolean {
        searchPresenter.handleSearchResult(
            searchResultsListAdapter.getChild(
                groupPosition,
                childPosition
            )
        )
        return true
    }

    /**
     * Each call restarts the one-second timer. For example, typing "a", "ab" and "abc" within a
     * second leaves only search("abc") to run. It always returns false.
     */
    fun searchDelayed(newQuery: String): Boolean {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            { submitQueryDelayed(newQuery) },
            SEARCH_SUBMISSION_DELAY_MS
        )
        return false
    }

    private fun submitQueryDelayed(newQuery: String) {
        searchPresenter.search(newQuery)
    }

    /**
     * Cancels any pending debounced search so it cannot run after this immediate one, and returns
     * the presenter's result.
     */
    private fun searchNow(query: String): Boolean {
        handler.removeCallbacksAndMessages(null)
        return searchPresenter.search(query)
    }

    private fun searchBySeriesId(seriesId: String): Boolean {
        // Clears any pending typed search so it cannot replace the series load.
        handler.removeCallbacksAndMessages(null)
        return searchPresenter.loadTvSeries(seriesId)
    }

    companion object {
        private const val SEARCH_SUBMISSION_DELAY_MS = 1000L

        /**
         * Stores the query under query_string, which onStart searches and onViewCreated places in
         * the search field.
         */
        @JvmStatic
        fun newInstance(query: String): SearchResultsFragment =
            SearchResultsFragment().apply {
                val args = Bundle()
                args.putString("query_string", query)
                arguments = args
            }
    }
}
