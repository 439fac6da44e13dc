/*
 * Runs the app against the fake backend. Tapping an in-app message's action opens the topic list,
 * and turning a topic's switch on subscribes the logged-in user on the backend with a PUT.
 */
package inappmessaging

import android.view.ViewGroup
import android.widget.Switch
import backend.OpsEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class MessageTopicsJobTest : FromTheLauncher() {

    @Test
    fun aMessageOpensTheTopicsAndTheUserSubscribes() {
        val messaging = backend.part<OpsEndpoints>()
        messaging.addMessage(OpsEndpoints.Message("m1", "message_topics", headline = "Stay informed", actionLabel = "Choose topics"))
        user.logIn()
        user.tap("Choose topics")
        assertTrue(user.tree(), user.shows("Offers"))
        // The user starts out unsubscribed from offers, so the later true can only come from the
        // toggle.
        val offers = messaging.topics.first { it.code == "offers" }
        assertFalse(messaging.subscribed("user@example.org", offers))
        // The switch sits in the row two parents above the view that shows the label.
        val row = user.view("Offers").parent.parent as ViewGroup
        row.findViewById<Switch>(app.R.id.toggle)!!.performClick()
        // settle lets the click's request reach the backend before the subscription is checked.
        user.settle()
        assertTrue(messaging.subscribed("user@example.org", offers))
        assertTrue("PUT messaging/subscriptions/offers" in backend.requests.toString())
    }
}
