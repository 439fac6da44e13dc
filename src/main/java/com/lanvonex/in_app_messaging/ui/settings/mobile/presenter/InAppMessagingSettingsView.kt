package com.lanvonex.in_app_messaging.ui.settings.mobile.presenter

import topics.TopicItem

/**
 * Callbacks may arrive on the presenter's dispatcher, so implementations must handle the thread
 * they are called on.
 */
internal interface InAppMessagingSettingsView {
    fun showTopics(topics: List<TopicItem>)
    fun showLoading()
    fun hideLoading()
}
