/*
 * Lists message topics and toggles topic subscriptions by handing each suspend call straight to
 * its injected use case. Injection happens once, at construction, so an instance built while
 * getComponent returns null keeps both use cases uninitialized, and any call on it then throws.
 */
package com.lanvonex.in_app_messaging.manager

import com.lanvonex.in_app_messaging.data.TopicsResult
import com.lanvonex.in_app_messaging.data.ToggleTopicResult
import com.lanvonex.in_app_messaging.usecase.GetMessageTopicsUseCase
import com.lanvonex.in_app_messaging.usecase.ToggleTopicSubscriptionUseCase
import javax.inject.Inject

class MessageTopicsManagerImpl internal constructor() : InAppMessagingTopicManager {

    @Inject
    lateinit var getMessageTopicsUseCase: GetMessageTopicsUseCase

    @Inject
    lateinit var toggleTopicSubscriptionUseCase: ToggleTopicSubscriptionUseCase

    init {
        (InAppMessagingManager.getComponent())?.injectTopicManager(this)
    }

    override suspend fun getMessageTopics(): TopicsResult = getMessageTopicsUseCase.execute()

    override suspend fun toggleTopicSubscription(
        topic: String,
        subscribe: Boolean
    ): ToggleTopicResult = toggleTopicSubscriptionUseCase.execute(topic, subscribe)
}
