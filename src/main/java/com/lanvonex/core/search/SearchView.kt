/*
 * Callbacks the search presenter drives: state changes (loading, results, error, hidden content,
 * empty query) and navigation to a chosen program, recording, VOD item, channel, topic, external
 * item or tag. Results and errors arrive on the main-thread scheduler.
 */
package com.lanvonex.core.search

import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries

interface SearchView {
    fun showLoading()

    fun showResults(searchResult: SearchResult)

    fun showProgram(programInfo: ProgramInfo)

    fun showRecording(recordingInfo: RecordingInfo)

    fun showVodMovie(vodMovie: VodMovie)

    fun showVodSeries(vodSeries: VodSeries)

    fun showChannel(cid: String)

    fun showTopic(query: String)

    fun showError()

    fun hideContent()

    fun showEmptyQuery()

    fun showExternalItem(externalAppData: ExternalAppData)

    fun showTagSuggestion(tagName:String, tagId: String)
}
