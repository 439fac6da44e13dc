/*
 * Robolectric tests that drive the in-app messaging module against a local backend started by
 * ZapiServer. The OpsEndpoints part is stocked with messages and topics, and later asked what the
 * app recorded. Each test first fetches the bridge info through a real Retrofit client. The first
 * test then initializes the global InAppMessagingManager, while the second builds an
 * InAppMessagingManagerImpl of its own. Fragments receive their presenters from the manager's
 * component. Background results arrive through blocking queues or backend polls with timeouts, and
 * the server is closed after each test.
 */
package com.lanvonex.in_app_messaging

import android.text.Spanned
import api.WatchApi
import app.inappmessage.InAppMessageRepository
import app.tracking.events.TrackerRegistry
import backend.OpsEndpoints
import backend.ZapiServer
import com.lanvonex.in_app_messaging.data.InAppMessageConfig
import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import com.lanvonex.in_app_messaging.data.model.TaldeZoResponse
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager
import com.lanvonex.in_app_messaging.manager.InAppMessagingManagerImpl
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageDialogFragment
import com.lanvonex.in_app_messaging.ui.model.InAppMessageData
import com.lanvonex.in_app_messaging.data.ActionTypeProvider
import kotlinx.coroutines.Dispatchers
import logging.ZTrackerLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import app.message.TaldeZoSettingsUiModel
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsView
import inappmessaging.TopicSettingsDialogFragment
import messaging.BridgeInfo
import taldezo.TaldeZoListener
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import tracker.ZTracker
import tracking.BridgeTracker
import ui.inappmessage.InAppMessagePresenter
import ui.inappmessage.InAppMessageView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InAppMessagingTest {

    /**
     * Robolectric's application, used as the context for the manager and for InAppMessagingPrefs.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly started server,
     * which stop() closes afterwards.
     */
    private val server = ZapiServer().start()
    /**
     * Typed view of the server. Tests add messages through it and read back topics, subscriptions
     * and recorded interactions.
     */
    private val part = server.part<OpsEndpoints>()
    /**
     * Filled by the TaldeZoListener from another thread. A poll with a timeout waits for the next
     * load, and a null result means nothing was loaded.
     */
    private val loaded = LinkedBlockingQueue<TaldeZoResponse>()

    @After
    fun stop() = server.close()

    /**
     * Records each rendering call as a labelled string in call order, so a whole screen can be
     * compared as one list. The assertions use these labels, not the method names; for example,
     * showTitle is recorded as "image".
     */
    private class ScreenView : InAppMessageView {
        val shown = mutableListOf<String>()
        var action: InAppMessageActionType? = null
        var dismissed = false
        override fun showTitle(title: String) { shown += "image $title" }
        override fun showMessage(message: String) { shown += "headline $message" }
        override fun showBody(body: Spanned) { shown += "body $body" }
        override fun showPrimaryButton(text: String) { shown += "action $text" }
        override fun hidePrimaryButton() { shown += "no action" }
        override fun showSecondaryButton(text: String) { shown += "dismiss $text" }
        override fun hideSecondaryButton() { shown += "no dismiss" }
        override fun dismissView() { dismissed = true }
        override fun performAction(action: InAppMessageActionType) { this.action = action }
        // Layout mode and title size are not recorded, so the rendering assertions ignore them.
        override fun setLayoutMode(layoutMode: Int) {}
        override fun setTitleSize(size: Int) {}
    }

    /**
     * The dialog is never shown; it is created only so the component injects a presenter into it.
     * The !! fails at once without a component, so this is called only after a manager has been
     * set up.
     */
    private fun presenter(): InAppMessagePresenter {
        val dialog = InAppMessageDialogFragment()
        InAppMessagingManager.getComponent()!!.injectFragment(dialog)
        return dialog.presenter
    }

    /**
     * Polls every 20 ms for up to 10 seconds until at least count interactions exist. On timeout
     * it returns the shorter list, and the caller's assertEquals then fails showing it. Sorting by
     * message id, then by kind, puts ("m1","action") before ("m1","view").
     */
    private fun waitForInteractions(user: String, count: Int): List<Pair<String, String>> {
        val end = System.currentTimeMillis() + 10_000
        while (part.interactionsOf(user).size < count && System.currentTimeMillis() < end) Thread.sleep(20)
        // The interactions are posted concurrently, so their order at the backend is not fixed.
        return part.interactionsOf(user).sortedWith(compareBy({ it.first }, { it.second }))
    }

    /**
     * A Retrofit client with Gson and RxJava2 pointed at the local server. blockingGet holds the
     * test thread until the single bridge info arrives.
     */
    private fun bridgeInfo(): BridgeInfo {
        val zapi = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(WatchApi::class.java)
        return InAppMessageRepository(zapi).taldeZo().blockingGet()
    }

    @Test
    fun topicSubscriptionsFollowTheSwitchesExceptMandatoryOnes() {
        val bridgeInfo = bridgeInfo()
        // The backend's messaging user for the session token. The !! fails if the backend has
        // none, and the user is needed for the subscription check further down.
        val user = part.messagingUserOf(bridgeInfo.token)!!
        // Sets up the global manager, which must happen before getComponent at the line after
        // next.
        InAppMessagingManager.initialize(context, bridgeInfo, ZTracker(true, ZTrackerLogger.empty(), emptySet()))
        val screen = TopicSettingsDialogFragment()
        InAppMessagingManager.getComponent()!!.injectBridge(screen)
        // Collects each showTopics call. Each attachView is expected to lead to one such call,
        // which poll waits for for up to 10 seconds.
        val shown = LinkedBlockingQueue<List<TaldeZoSettingsUiModel>>()
        val view = object : InAppMessagingSettingsView {
            override fun showTopics(topics: List<TaldeZoSettingsUiModel>) { shown += topics }
            override fun showLoading() {}
            override fun hideLoading() {}
        }

        screen.presenter.attachView(view)
        val topics = shown.poll(10, TimeUnit.SECONDS)!!
        assertEquals(listOf("service" to true, "offers" to false, "programme_tips" to false), topics.map { it.id to it.subscribed })
        // Only "service" is mandatory, which is why it starts subscribed.
        assertEquals(listOf(true, false, false), topics.map { it.alwaysOn })

        screen.presenter.onTopicSwitched("offers", true)
        // Switching the mandatory topic off is expected to change nothing, as the final check
        // still shows "service" subscribed.
        screen.presenter.onTopicSwitched("service", false)
        val offers = part.topics.first { it.code == "offers" }
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the backend to record the "offers" subscription. There is no
        // assertion here; the reload below checks the result.
        while (!part.subscribed(user, offers) && System.currentTimeMillis() < end) Thread.sleep(20)

        // Attaching again reloads the topics, so the final list reflects the backend's state after
        // the switches.
        screen.presenter.attachView(view)
        assertEquals(listOf("service" to true, "offers" to true, "programme_tips" to false), shown.poll(10, TimeUnit.SECONDS)!!.map { it.id to it.subscribed })
    }

    @Test
    fun aMessageIsShownOnceAndItsInteractionsAreRecorded() {
        part.addMessage(OpsEndpoints.Message("m1", "vod_movie", mapOf("movie_id" to "42"), headline = "New film", description = "Now in the shop", actionLabel = "Watch", dismissLabel = "Later"))
        part.addMessage(OpsEndpoints.Message("m2", "search", headline = "Search", description = "Find anything", dismissLabel = "Close"))
        // "guide" is not among the action types the provider below returns, so m3 is expected
        // never to be loaded.
        part.addMessage(OpsEndpoints.Message("m3", "guide", headline = "Guide"))
        TrackerRegistry.setPaTrackers(ZTracker::class)

        val bridgeInfo = bridgeInfo()
        val user = part.messagingUserOf(bridgeInfo.token)!!
        // Collects errors reported through BridgeTracker; the last assertion requires that there
        // are none.
        val errors = mutableListOf<String>()
        // Built with Dispatchers.IO, so loading runs off the test thread, which is why results are
        // awaited through the queue.
        val manager = InAppMessagingManagerImpl(
            context,
            object : ActionTypeProvider { override fun getActionTypes() = listOf("vod_movie", "search") },
            ZTracker(true, ZTrackerLogger.empty(), emptySet()),
            InAppMessageConfig(),
            object : BridgeTracker { override fun onError(errorMessage: String) { errors += errorMessage } },
            Dispatchers.IO
        )
        manager.setup(bridgeInfo, object : TaldeZoListener { override fun onTaldeZoLoaded(taldeZoResponse: TaldeZoResponse) { loaded += taldeZoResponse } })

        manager.loadTaldeZo()
        // Both !! fail the test if nothing loads within 10 seconds or the response has no message.
        val first = loaded.poll(10, TimeUnit.SECONDS)!!.message!!
        assertEquals("m1", first.id)
        val view = ScreenView()
        // attach, then bind renders the message; the action click and the dismiss each record an
        // interaction with the backend.
        presenter().apply {
            attach(view)
            bind(first)
            onActionClick()
            onDismiss()
        }
        assertEquals(listOf("headline New film", "body Now in the shop", "action Watch", "dismiss Later"), view.shown)
        // The "movie_id" parameter 42 of m1 becomes the VodMovie action.
        assertEquals(InAppMessageActionType.VodMovie("42"), view.action)
        assertEquals(listOf("m1" to "action", "m1" to "view"), waitForInteractions(user, 2))

        // A message was shown just now, so the next one waits.
        manager.loadTaldeZo()
        // Only one second, because this checks that nothing arrives.
        assertNull(loaded.poll(1, TimeUnit.SECONDS))

        // Moving the last-shown time 31 minutes back lets the next load go ahead, and m1, already
        // shown once, is passed over for m2.
        InAppMessagingPrefs(context).setLastShownTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31))
        manager.loadTaldeZo()
        val second = loaded.poll(10, TimeUnit.SECONDS)!!.message!!
        assertEquals("m2", second.id)
        presenter().apply {
            attach(ScreenView())
            bind(second)
            onDismiss()
        }
        // Cumulative list: m1's two interactions plus m2's dismiss and view, so four in total.
        assertEquals(listOf("m1" to "action", "m1" to "view", "m2" to "dismiss", "m2" to "view"), waitForInteractions(user, 4))
        assertEquals(emptyList<String>(), errors)
    }
}
