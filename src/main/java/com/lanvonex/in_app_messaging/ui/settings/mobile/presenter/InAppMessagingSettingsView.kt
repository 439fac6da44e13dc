/*
 * Callbacks the settings presenter uses to show loading and the mapped topic list.
 */
package com.lanvonex.in_app_messaging.ui.settings.mobile.presenter

import app.message.TaldeZoSettingsUiModel as TopicItem

interface InAppMessagingSettingsView {
    fun showTopics(topics: List<TopicItem>)
    fun showLoading()
    fun hideLoading()
}
