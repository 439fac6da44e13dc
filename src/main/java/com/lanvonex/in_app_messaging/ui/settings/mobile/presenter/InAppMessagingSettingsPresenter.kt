/*
 * Drives a topic settings screen: attaching a view starts a fetch of message topics from the topic
 * manager, maps each one to a display item and hands the list to the view, while switch changes go
 * back to the manager. Coroutines run in a scope built from the injected dispatcher, and every
 * view call goes through the nullable view field, so results that arrive after detachView are
 * dropped. Failures are only logged.
 */
package com.lanvonex.in_app_messaging.ui.settings.mobile.presenter

import common.Logger
import com.lanvonex.in_app_messaging.data.TopicsResult
import com.lanvonex.in_app_messaging.data.ToggleTopicResult
import com.lanvonex.in_app_messaging.manager.InAppMessagingTopicManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.message.TaldeZoSettingsUiModel as TopicItem

class InAppMessagingSettingsPresenter(
    private val inAppMessagingTopicManager: InAppMessagingTopicManager,
    coroutineDispatcher: CoroutineDispatcher
) {
    private val tag = InAppMessagingSettingsPresenter::class.java.simpleName
    private val scope = CoroutineScope(coroutineDispatcher)

    private var view: InAppMessagingSettingsView? = null

    fun attachView(view: InAppMessagingSettingsView) {
        this.view = view
        // The fetch runs on every attach, so reattaching a view loads the topics again.
        loadInAppMessagingTopics()
    }

    fun detachView() {
        view = null
    }

    private fun loadInAppMessagingTopics() {
        view?.showLoading()
        scope.launch {
            when (val result = inAppMessagingTopicManager.getMessageTopics()) {
                is TopicsResult.Success -> {
                    view?.hideLoading()
                    // Missing fields fall back to empty strings and false, so a topic with a null
                    // manda value is shown as not always on.
                    val topics = result.messages.map { message ->
                        TopicItem(
                            id = message.code ?: "",
                            name = message.name ?: "",
                            description = message.body ?: "",
                            subscribed = message.subscribed ?: false,
                            alwaysOn = message.manda ?: false
                        )
                    }
                    view?.showTopics(topics)
                }
                is TopicsResult.Error -> {
                    view?.hideLoading()
                    Logger.log(tag, "Couldn't fetch topic: ${result.error.message}")
                }
            }
        }
    }

    fun onTopicSwitched(id: String, subscribed: Boolean) {
        scope.launch {
            // Neither outcome updates the view, so a failed toggle is only logged.
            when (val result = inAppMessagingTopicManager.toggleTopicSubscription(id, subscribed)) {
                is ToggleTopicResult.Error -> Logger.log(tag, "Couldn't toggle topic: ${result.error.message}")
                is ToggleTopicResult.Success -> { /* Intentionally Left Blank */ }
            }
        }
    }
}
