/*
 * Feeds an ExpandableListView with search results split into one group per non-empty result kind.
 * Each child row is bound by a view holder chosen from the item's type. setSearchResults rebuilds
 * the group list and notifies the view, and the getters then read from that list by position.
 * Collapsed groups are remembered by their title resource id, and getGroupView expands every other
 * group as it draws it.
 */
package search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView

import app.config.LayoutIds
import app.config.ViewIds

import com.lanvonex.core.search.SearchResult
import com.lanvonex.core.service.response.SearchVodResponse
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter

import common.StringIds

import results.ChannelSearchResult
import results.ExternalContentSearchResult
import results.RecordingSearchResult
import results.SearchResultItem
import results.ShowSearchResult
import results.VodMovieSearchResult
import results.VodSeriesSearchResult

import ui.search.ChannelSearchResultViewHolder as ChannelViewHolder
import ui.search.ExternalSearchResultViewHolder as ExternalContentViewHolder
import ui.search.ShowSearchResultViewHolder as ProgramViewHolder
import ui.search.RecordingSearchResultViewHolder as RecordingViewHolder
import ui.search.VodMovieSearchResultViewHolder as VodMovieViewHolder
import ui.search.VodSeriesSearchResultViewHolder as VodSeriesViewHolder

/**
 * Expandable list adapter that shows search results grouped by their type
 */
class SearchResultsAdapter : BaseExpandableListAdapter() {

    /**
     * Groups in display order. Positions index into this list, so they shift whenever
     * setSearchResults leaves out an empty kind.
     */
    private val groups = ArrayList<SearchListGroup<out SearchResultItem>>()
    /**
     * Title ids of groups the user collapsed. They are keyed by title rather than position and
     * never cleared, so a collapsed kind stays collapsed across new result sets even when its
     * position changes.
     */
    private val collapsedGroupIds = HashSet<Int>()

    /**
     * Replaces an equal group in place, keeping its position, or appends the group otherwise.
     * Equality comes from SearchListGroup. Because setSearchResults clears the list first, a
     * replacement only happens when two groups added in one call compare equal.
     */
    private fun addGroup(group: SearchListGroup<out SearchResultItem>) {
        if (groups.contains(group)) {
            groups[groups.indexOf(group)] = group
        } else {
            groups.add(group)
        }
    }

    /**
     * Inflates the row layout for the item's kind and keeps a new holder in the view's tag. Shows,
     * recordings and external content share one layout, and movies and series share another, yet
     * each kind gets its own holder class.
     */
    private fun createChildView(item: SearchResultItem, group: ViewGroup): View =
        when (item) {
            is ShowSearchResult -> {
                LayoutInflater.from(group.context).inflate(LayoutIds.searchItemProgram, group, false)
                    .apply {
                        tag = ProgramViewHolder(this)
                    }
            }
            is RecordingSearchResult -> {
                LayoutInflater.from(group.context).inflate(LayoutIds.searchItemProgram, group, false)
                    .apply {
                        tag = RecordingViewHolder(this)
                    }
            }
            is ChannelSearchResult -> {
                LayoutInflater.from(group.context).inflate(LayoutIds.searchItemChannel, group, false)
                    .apply {
                        tag = ChannelViewHolder(this)
                    }
            }
            is VodMovieSearchResult -> {
                LayoutInflater.from(group.context).inflate(LayoutIds.searchItemVod, group, false)
                    .apply {
                        tag = VodMovieViewHolder(this)
                    }
            }
            is VodSeriesSearchResult -> {
                LayoutInflater.from(group.context).inflate(LayoutIds.searchItemVod, group, false)
                    .apply {
                        tag = VodSeriesViewHolder(this)
                    }
            }
            is ExternalContentSearchResult -> {
                LayoutInflater.from(group.context).inflate(LayoutIds.searchItemProgram, group, false)
                    .apply {
                        tag = ExternalContentViewHolder(this)
                    }
            }
        }

    /**
     * Returns the holder class that createChildView would store for this item. getChildView
     * compares it with a recycled view's tag.
     */
    private fun childViewClass(item: SearchResultItem): Class<out Any> =
        when (item) {
            is ShowSearchResult -> ProgramViewHolder::class.java
            is RecordingSearchResult ->  RecordingViewHolder::class.java
            is ChannelSearchResult ->  ChannelViewHolder::class.java
            is VodMovieSearchResult ->  VodMovieViewHolder::class.java
            is VodSeriesSearchResult ->  VodSeriesViewHolder::class.java
            is ExternalContentSearchResult ->  ExternalContentViewHolder::class.java
        }

    override fun areAllItemsEnabled(): Boolean = true

    /**
     * Groups are added in a fixed order, channels first and programs last. Kinds with no results
     * are skipped, so a group's position depends on which earlier kinds had results.
     */
    fun setSearchResults(searchResults: SearchResult) {
        groups.clear()
        if (searchResults.channels.isNotEmpty()) {
            addGroup(SearchListGroup("search_type_channel", searchResults.channels))
        }
        if (searchResults.recordings.isNotEmpty()) {
            addGroup(SearchListGroup("e", searchResults.recordings))
        }
        if (searchResults.epgPrograms.isNotEmpty()) {
            addGroup(SearchListGroup("le", searchResults.epgPrograms))
        }
        if (searchResults.vodMovies.isNotEmpty()) {
            addGroup(SearchListGroup("search_type_recordings", searchResults.vodMovies))
        }
        if (searchResults.vodSeries.isNotEmpty()) {
            addGroup(SearchListGroup(SearchVodResponse.SEARCH_VOD, searchResults.vodSeries))
        }
        if (searchResults.categories.isNotEmpty()) {
            addGroup(SearchListGroup("external", searchResults.categories))
        }
        if (searchResults.programs.isNotEmpty()) {
            addGroup(SearchListGroup("g", searchResults.programs))
        }

        notifyDataSetChanged()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): SearchResultItem {
        return groups[groupPosition].results[childPosition]
    }

    /**
     * Example: group 2, child 5 gives 20005. Ids stay distinct between groups only while each
     * group holds fewer than 10000 children.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        //have to do this for uniqueness across multiple groups
        return (groupPosition * 10000 + childPosition).toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val item = groups[groupPosition].results[childPosition]
        var itemView: View
        val requiredViewClass = childViewClass(item)

        // A recycled row is reused only when its tag's exact class is the holder needed. A
        // recording row is not reused for a show, even though both rows use the same layout.
        val viewClassMatches = (convertView != null && convertView.tag != null && convertView.tag.javaClass == requiredViewClass)
        // convertView is non-null whenever viewClassMatches is true.
        itemView = if (viewClassMatches) convertView!! else createChildView(item, parent)

        // Each cast holds because childViewClass pairs each item type with one holder class, and
        // the tag was either just checked or just created.
        when (requiredViewClass) {
            ProgramViewHolder::class.java -> (itemView.tag as ProgramViewHolder).bind(item as ShowSearchResult)
            ChannelViewHolder::class.java -> (itemView.tag as ChannelViewHolder).bind(item as ChannelSearchResult)
            VodMovieViewHolder::class.java -> (itemView.tag as VodMovieViewHolder).bind(item as VodMovieSearchResult)
            VodSeriesViewHolder::class.java -> (itemView.tag as VodSeriesViewHolder).bind(item as VodSeriesSearchResult)
            RecordingViewHolder::class.java -> (itemView.tag as RecordingViewHolder).bind(item as RecordingSearchResult)
            ExternalContentViewHolder::class.java -> (itemView.tag as ExternalContentViewHolder).bind(item as ExternalContentSearchResult)
        }
        return itemView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].results.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // Tracks the state forced below, so the arrow shows the group as it will be rather than
        // the passed isExpanded.
        var modifiedExpanded = isExpanded
        if (parent is ExpandableListView) {
            // Expand new groups by default
            if (!collapsedGroupIds.contains(groups[groupPosition].titleRes) && !modifiedExpanded) {
                parent.expandGroup(groupPosition)
                modifiedExpanded = true
            } else if (collapsedGroupIds.contains(groups[groupPosition].titleRes) && modifiedExpanded) {
                // A group recorded as collapsed is collapsed again if the view draws it expanded.
                parent.collapseGroup(groupPosition)
                modifiedExpanded = false
            }
        }
        val itemView: View
        val groupViewHolder: ChannelListAdapter.GroupViewHolder
        // A new header gets its holder once and keeps it in the tag. Recycled headers reuse that
        // holder without looking up their views again.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.searchGroupHeader, parent, false)
            groupViewHolder = ChannelListAdapter.GroupViewHolder()
            groupViewHolder.titleView = itemView.findViewById(ViewIds.groupTitle)
            groupViewHolder.stateView = itemView.findViewById(ViewIds.groupStatus)
            itemView.tag = groupViewHolder
        } else {
            itemView = convertView
            groupViewHolder = itemView.tag as ChannelListAdapter.GroupViewHolder
        }

        // titleRes serves as a string resource id here and as the key in collapsedGroupIds.
        groupViewHolder.titleView.text = itemView.resources.getString(groups[groupPosition].titleRes)
        if (modifiedExpanded) {
            groupViewHolder.stateView.setText(StringIds.iconPointingUp)
        } else {
            groupViewHolder.stateView.setText(StringIds.iconPointingDown)
        }
        return itemView
    }

    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * Also true when there are no groups at all. setSearchResults never adds an empty group.
     */
    override fun isEmpty(): Boolean = groups.all { it.results.isEmpty() }

    /**
     * Recording the title lets getGroupView keep this group collapsed when it is drawn again, even
     * at another position.
     */
    override fun onGroupCollapsed(groupPosition: Int) {
        collapsedGroupIds.add(groups[groupPosition].titleRes)
    }

    /**
     * Removing the title lets getGroupView expand this group by default again.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        collapsedGroupIds.remove(groups[groupPosition].titleRes)
    }
}
