package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.hubcontent.HubContent
import injection.SeldeMexUi
import teaser.Teaser2 as Teaser

/**
 * Methods with empty bodies are optional for implementers; showTeaserList, showSize and showError
 * must be implemented.
 */
interface SeldeMexView : SeldeMexUi {

    fun showLoading(isLoading: Boolean) {}
    fun showTeaserList(teaserList: List<Teaser>)
    fun showHubPage(hubPage: HubPage) {}
    fun showEmptyState() {}
    fun showHubContent(hubContent: HubContent) {}
    fun showTitle(title: String, size: Int) {}
    fun showSize(size: Int)
    fun showError(message: String)

    /** The collection this view shows; empty while none is bound. */
    fun getCollectionId(): String = ""

    /**
     * Callbacks take the view through setView before they can forward retry, close, error or title
     * events to it.
     */
    interface SeldeMexViewCallbacks {

        fun setView(view: SeldeMexView)

        fun onRetry()

        fun onClose()

        fun showError(message: String)

        fun showTitle(title: String) {}
    }
}
